/*
 * Converts every Retrofit response body into HiDKeyMetaData by parsing it as XML and reading the
 * text of the first photo-id and logo elements under the mobileKeyExtraData root. Any failure
 * while reading, parsing or looking up either value yields an empty HiDKeyMetaData with both
 * fields null instead of an exception.
 */
package com.fenrotra.equiemandroid.repository

import java.io.ByteArrayInputStream
import java.lang.reflect.Type

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory

import okhttp3.ResponseBody

import org.w3c.dom.NodeList

import retrofit2.Converter
import retrofit2.Retrofit

class HiDExtraDataConverterFactory : Converter.Factory() {

    /**
     * The type and annotations are ignored, so every method on a Retrofit instance using this
     * factory is routed to this converter.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = HiDExtraDataResponseBodyConverter()

    inner class HiDExtraDataResponseBodyConverter : Converter<ResponseBody, HiDKeyMetaData> {

        override fun convert(value: ResponseBody): HiDKeyMetaData = try {
            val text = value.string()
            val dbFactory = DocumentBuilderFactory.newInstance()
            // Reject DTDs so the response cannot pull in external entities
            try {
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
            } catch (unsupported: ParserConfigurationException) {
                // If the parser rejects that feature, entity expansion is switched off instead and
                // parsing still goes ahead.
                dbFactory.isExpandEntityReferences = false
            }
            val dBuilder = dbFactory.newDocumentBuilder()
            val doc = dBuilder.parse(ByteArrayInputStream(text.toByteArray()))

            val xpath = XPathFactory.newInstance().newXPath()

            val logo = xpath.compile("/mobileKeyExtraData/logo")
                .evaluate(doc, XPathConstants.NODESET) as NodeList

            val photo = xpath.compile("/mobileKeyExtraData/photo-id")
                .evaluate(doc, XPathConstants.NODESET) as NodeList

            // If either element is missing, item(0) returns null and the dereference throws. An
            // element with no text child fails the same way. The outer catch turns both cases into
            // the empty result.
            val avatar = photo.item(0).firstChild.nodeValue
            val logoUrl = logo.item(0).firstChild.nodeValue

            HiDKeyMetaData(avatar, logoUrl)
        } catch (exception: Exception) {
            HiDKeyMetaData()
        }

    }
}
