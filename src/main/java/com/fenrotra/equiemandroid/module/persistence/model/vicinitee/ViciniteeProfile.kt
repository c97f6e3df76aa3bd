/*
 * Groups a list of ViciniteePass values into one data-class value.
 */
package com.fenrotra.equiemandroid.module.persistence.model.vicinitee

data class ViciniteeProfile(val viciniteePasses: List<ViciniteePass>)
