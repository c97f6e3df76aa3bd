/*
 * Builds an image input object whose four fields are all optional; each is written only when its
 * Input is defined, so omitted fields stay out of the request.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ImageInput(
    val width: Input<Int?> = Input.absent(),
    val height: Input<Int?> = Input.absent(),
    val preset: Input<ImagePreset?> = Input.absent(),
    val focalPoint: Input<FocalPointInput?> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            if (width.defined) {
                writer.writeInt("width", width.value)
            }
            if (height.defined) {
                writer.writeInt("height", height.value)
            }
            if (preset.defined) {
                // The preset goes out as its raw string, so THUMBNAIL becomes "THUMBNAIL"; a
                // defined null value writes null.
                writer.writeString("preset", preset.value?.rawValue)
            }
            if (focalPoint.defined) {
                // The focal point is nested through its own marshaller, so its debug default also
                // applies here.
                writer.writeObject("focalPoint", focalPoint.value?.marshaller())
            }
        }
    }
}
