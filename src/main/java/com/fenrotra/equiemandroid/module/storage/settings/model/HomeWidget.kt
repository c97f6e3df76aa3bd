/*
 * Describes one home widget by id, name, type and metric name; settings store these as a list.
 */
package com.fenrotra.equiemandroid.module.storage.settings.model

data class HomeWidget(
    val id: String,
    val name: String,
    val type: HomeWidgetType,
    val metricName: String
)
