/*
 * Checks the Moshi JSON adapters of the request and response classes. The Moshi here also carries
 * KotlinJsonAdapterFactory, yet the first loop asserts that every listed response type resolves to
 * a generated adapter, so a class read by reflection fails. The read checks feed JSON with unknown
 * keys, nested unknown values and both explicit and absent nulls, and compare whole objects. The
 * write checks pin exact key order and the values the request constructors fill in by default.
 */
package com.mivatix.network

import com.mivatix.network.request.RequestRegister
import com.mivatix.network.request.RequestSavePushToken
import com.mivatix.network.response.GetStartInfoCheck
import com.mivatix.network.response.ResponseApiEncryption
import com.mivatix.network.response.ResponseData
import com.mivatix.network.response.ResponseLogin
import com.mivatix.network.response.ResponseLoginValid
import com.mivatix.network.response.ResponseLoginValidResult
import com.mivatix.network.response.ResponseQrCode2Book
import com.mivatix.network.response.ResponseQrCode2BookResult
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Test

/** The committed adapters, through a Moshi built as AppClientManager builds it. */
class JsonAdaptersTest {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * reified T lets each call pick its adapter from the type argument alone.
     */
    private inline fun <reified T> read(json: String) = moshi.adapter(T::class.java).fromJson(json)
    private inline fun <reified T> write(value: T) = moshi.adapter(T::class.java).toJson(value)

    @Test
    fun responsesReadTheirNamesNullsAndSkipUnknownKeys() {
        for (type in listOf(GetStartInfoCheck::class, ResponseApiEncryption::class, ResponseData::class, ResponseLogin::class,
            ResponseLoginValid::class, ResponseLoginValidResult::class, ResponseQrCode2Book::class, ResponseQrCode2BookResult::class))
            // A generated adapter prints as GeneratedJsonAdapter(Name), with .nullSafe() appended
            // when wrapped. Dropping that suffix lets either form pass, while a reflective adapter
            // prints differently and fails.
            assertEquals("GeneratedJsonAdapter(${type.simpleName})", moshi.adapter(type.java).toString().removeSuffix(".nullSafe()"))
        // Extra and More are unknown keys, one holding an array with a nested object, and must be
        // skipped whole. EndDate null maps to the fourth field, and Points4Trade reads as the Int
        // 50.
        assertEquals(ResponseQrCode2Book("0000", "ok", ResponseQrCode2BookResult("店", "2025-01-02T03:04:05", null, "集點", 50)),
            read<ResponseQrCode2Book>("""{"Extra":{"a":[1,{"b":2}]},"ResultCode":"0000","Message":"ok","Result":{"SpecialContratorName":"店",
                "StartDate":"2025-01-02T03:04:05","EndDate":null,"Name":"集點","Points4Trade":50,"More":[]}}"""))
        assertEquals(ResponseLoginValid("0000", null, ResponseLoginValidResult("0", "2", "1")),
            read<ResponseLoginValid>("""{"ResultCode":"0000","Message":null,"Result":{"ClIsNeedChangePwd":"0","ClIsStartup":"2","IsSMSMember":"1","X":true}}"""))
        // AppVersionAndroid reads as a Boolean, and the unknown numeric Y key is ignored.
        assertEquals(GetStartInfoCheck("http://h/m", false, "https://store", "c", "http://h/c.zip"),
            read<GetStartInfoCheck>("""{"AppBaseUrl":"http://h/m","AppVersionAndroid":false,"GooglePlaySite":"https://store","Certification":"c","CertificationSite":"http://h/c.zip","Y":1}"""))
        // A missing Result key gives null here, and the next line shows an explicit null does the
        // same.
        assertEquals(ResponseData("9999", "查無", null), read<ResponseData>("""{"ResultCode":"9999","Message":"查無"}"""))
        assertEquals(ResponseApiEncryption("0000", "1234", null), read<ResponseApiEncryption>("""{"ResultCode":"0000","Message":"1234","Result":null}"""))
        assertEquals(ResponseLogin("9999", "x", null), read<ResponseLogin>("""{"ResultCode":"9999","Message":"x"}"""))
        // Result is a JSON string whose text is {}; it stays that raw text rather than being
        // parsed.
        assertEquals(ResponseLogin("0000", "x", "{}"), read<ResponseLogin>("""{"ResultCode":"0000","Message":"x","Result":"{}"}"""))
    }

    @Test
    fun requestsWriteTheirNamesAndFillDefaults() {
        // Only password and mobilePhone are passed. IsRegister "1", the empty Mail and the empty
        // RefRecommendCode come from defaults, and the string compare also pins key order.
        assertEquals("""{"IsRegister":"1","Password":"Abcd1234","MobilePhone":"0912345678","Mail":"","RefRecommendCode":""}""",
            write(RequestRegister(password = "Abcd1234", mobilePhone = "0912345678")))
        // Platform is not passed, so "Android" comes from a default.
        assertEquals("""{"SystemId":"s","PushToken":"t","Platform":"Android"}""", write(RequestSavePushToken("s", "t")))
    }
}
