// Stand-in for the app's backend (the GpConsumerConnectNew API, the member web page and the
// certificate archive), which can't be had here. It keeps its own members, SMS codes, serials and
// push tokens in memory and serves plain HTTP on 127.0.0.1.
package com.mivatix.stub

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class StubBackend(port: Int = 0) {
    private class Member(val systemId: String, val phone: String, val mail: String, val password: String) {
        var verified = false
        var smsCode: String? = null
        var encryption: Int? = null
        var pushToken: String? = null
        var points = 0
    }

    private class Serial(val result: Map<String, Any?>, val points: Int) {
        var used = false
    }

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val random = SecureRandom()
    private val members = LinkedHashMap<String, Member>()
    private val serialMap = LinkedHashMap<String, Serial>()
    private val json: JsonAdapter<Map<String, Any?>> = Moshi.Builder().build()
        .adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    /** Files served as they are, by request path; the certificate archive is one of them. */
    val files: MutableMap<String, ByteArray> = ConcurrentHashMap()

    /** Path of the certificate archive that start info names (null: no certificate). */
    @Volatile
    var certificationPath: String? = "/GpConsumerConnectNew/Certification/StubCert.zip"

    /** Certificate name that start info gives; the archive holds `<zip base name>/<name>.cer`. */
    @Volatile
    var certificationName: String? = "stub-server"

    /** Version start info takes as current; an app sending an older one is sent to the store. */
    @Volatile
    var currentVersion = CURRENT_VERSION

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/GpConsumerConnectNew/"

    /** Serial numbers issued at start, each redeemable once. */
    val serials: List<String>

    init {
        val date = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        val now = LocalDateTime.now()
        serials = List(5) {
            val serial = (1..10).map { SERIAL_CHARS[random.nextInt(SERIAL_CHARS.length)] }.joinToString("")
            val points = (it + 1) * 50
            serialMap[serial] = Serial(mapOf("SpecialContratorName" to "示範商店", "StartDate" to now.format(date),
                "EndDate" to now.plusYears(1).format(date), "Name" to "兌換 $points 點", "Points4Trade" to points), points)
            serial
        }
        files[certificationPath!!] = certificateZip("StubCert", certificationName!!, CERTIFICATE_PEM.toByteArray())
        server.createContext("/") { handle(it) }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    /** Adds a member as Register does and returns its system id. */
    @Synchronized
    fun addMember(phone: String, password: String, mail: String = "", verified: Boolean = true): String {
        val member = Member(UUID.randomUUID().toString().replace("-", ""), phone, mail, password)
        member.verified = verified
        members[member.systemId] = member
        return member.systemId
    }

    /** The last SMS text sent to the phone, as the phone would receive it. */
    @Synchronized
    fun smsMessage(phone: String): String? = byPhone(phone)?.smsCode?.let { SMS_PREFIX + it }

    @Synchronized
    fun pushToken(systemId: String): String? = members[systemId]?.pushToken

    private fun byPhone(phone: String) = members.values.find { it.phone == phone }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            val query = exchange.requestURI.rawQuery
            val host = "http://" + (exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port")
            val file = files[path]
            when {
                file != null -> send(exchange, 200, "application/zip", file)
                path.endsWith(MEMBER_PAGE) -> send(exchange, 200, "text/html; charset=utf-8", memberPage(param(query, "id")).toByteArray())
                path == "/stub/sms" -> smsMessage(param(query, "phone") ?: "")
                    ?.let { send(exchange, 200, "text/plain; charset=utf-8", it.toByteArray()) } ?: send(exchange, 404, "text/plain", ByteArray(0))
                "/api/" in path -> {
                    val body = exchange.requestBody.readBytes().decodeToString()
                    val request = if (body.isBlank()) emptyMap() else json.fromJson(body) ?: emptyMap()
                    val answer = api(path.substringAfterLast("/api/"), request, query, host)
                    if (answer == null) send(exchange, 404, "text/plain", ByteArray(0))
                    else send(exchange, 200, "application/json; charset=utf-8", json.toJson(answer).toByteArray())
                }
                else -> send(exchange, 404, "text/plain", ByteArray(0))
            }
        } finally {
            exchange.close()
        }
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    @Synchronized
    private fun api(name: String, request: Map<String, Any?>, query: String?, host: String): Map<String, Any?>? {
        fun field(key: String) = request[key] as? String ?: ""
        val member = members[field("SystemId")]
        return when (name) {
            "GetStartInfoCheck" -> startInfo(param(query, "version") ?: "", host)
            "Register" -> register(field("MobilePhone"), field("Mail"), field("Password"))
            "ResendSMSAuthCode" -> byPhone(field("MobilePhone"))?.let { sendSms(it); ok("簡訊驗證碼已發送") } ?: fail("查無此手機號碼")
            "ValidSMSAuthCode" -> validSms(byPhone(field("MobilePhone")), field("AuthCode"))
            "Login" -> login(field("LoginId"), field("Password"))
            "LoginValid" -> member?.let {
                ok("成功", mapOf("ClIsNeedChangePwd" to "0", "ClIsStartup" to if (it.verified) "1" else "2",
                    "IsSMSMember" to if (it.verified) "0" else "1"))
            } ?: fail("查無此會員")
            // The number is the message; the member page accepts "<systemId>-<number + 168>".
            "ApiEncryption" -> member?.let { val number = random.nextInt(9000) + 1000; it.encryption = number; ok("$number") }
                ?: fail("查無此會員")
            "ForgetPassword" -> forgetPassword(field("Mail"))
            "QrCode2Book" -> qrCode2Book(member, serialMap[field("SerialNumber")])
            "SavePushToken" -> member?.let { it.pushToken = field("PushToken"); ok("成功") } ?: fail("查無此會員")
            else -> null
        }
    }

    private fun startInfo(version: String, host: String): Map<String, Any?> =
        if (compareVersions(version, currentVersion) >= 0) {
            mapOf("AppBaseUrl" to host + MEMBER_PAGE, "AppVersionAndroid" to true, "Certification" to certificationName,
                "CertificationSite" to certificationPath?.let { host + it })
        } else {
            mapOf("AppVersionAndroid" to false, "GooglePlaySite" to STORE_URL)
        }

    private fun register(phone: String, mail: String, password: String): Map<String, Any?> {
        if (phone.isEmpty() || password.isEmpty()) return fail("請輸入手機號碼與密碼")
        if (members.values.any { it.phone == phone || (mail.isNotEmpty() && it.mail == mail) }) return fail("此手機號碼或電子信箱已註冊")
        sendSms(members.getValue(addMember(phone, password, mail, verified = false)))
        return ok("註冊成功，簡訊驗證碼已發送")
    }

    private fun sendSms(member: Member) {
        member.smsCode = "${random.nextInt(9000) + 1000}"
        println("SMS to ${member.phone}: $SMS_PREFIX${member.smsCode}")
    }

    private fun validSms(member: Member?, code: String): Map<String, Any?> {
        if (member?.smsCode == null || member.smsCode != code) return fail("驗證碼錯誤")
        member.verified = true
        return ok("驗證成功")
    }

    private fun login(loginId: String, password: String): Map<String, Any?> {
        val member = members.values.find { loginId.isNotEmpty() && (it.phone == loginId || it.mail == loginId) }
        if (member == null || member.password != password) return fail("帳號或密碼錯誤")
        return ok("登入成功", json.toJson(mapOf("SystemId" to member.systemId, "MobilePhone" to member.phone,
            "Mail" to member.mail, "Points4Balance" to member.points)))
    }

    private fun forgetPassword(mail: String): Map<String, Any?> {
        if (mail.isEmpty() || members.values.none { it.mail == mail }) return fail("查無此電子信箱")
        println("Password reset mail sent to $mail")
        return ok("重設密碼信已寄出")
    }

    private fun qrCode2Book(member: Member?, serial: Serial?): Map<String, Any?> = when {
        member == null -> fail("查無此會員")
        serial == null -> fail("查無此序號")
        serial.used -> fail("此序號已兌換")
        else -> {
            serial.used = true
            member.points += serial.points
            ok("兌換成功", serial.result)
        }
    }

    /** The page AppBaseUrl names: it decodes `id` (base64 of "<systemId>-<number + 168>") and shows the member. */
    @Synchronized
    private fun memberPage(id: String?): String {
        val decoded = id?.let {
            runCatching { String(Base64.getMimeDecoder().decode(URLDecoder.decode(it.replace("+", "%2B"), "UTF-8"))) }.getOrNull()
        } ?: ""
        val member = members[decoded.substringBeforeLast("-")]
        val text = if (member?.encryption != null && "${member.encryption!! + 168}" == decoded.substringAfterLast("-")) {
            "會員 ${member.phone}，點數 ${member.points}"
        } else {
            "無效的會員"
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>會員</title></head><body><h1>$text</h1></body></html>"
    }

    private fun param(query: String?, name: String): String? =
        query?.split("&")?.firstOrNull { it.startsWith("$name=") }?.substringAfter("=")

    private fun ok(message: String, result: Any? = null) = mapOf("ResultCode" to "0000", "Message" to message, "Result" to result)

    private fun fail(message: String) = mapOf("ResultCode" to "9999", "Message" to message)

    companion object {
        const val CURRENT_VERSION = "1.4.5"
        const val MEMBER_PAGE = "/GpConsumerApp/Member"
        const val STORE_URL = "https://play.google.com/store/apps/details?id=com.mivatix"

        // Must stay equal to the app's string captcha_sms_msg, which fetchCaptchaCode matches
        // before the four digits.
        const val SMS_PREFIX = "您的簡訊驗證碼為："
        private const val SERIAL_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

        /** Self-signed certificate (CN=127.0.0.1), made once with keytool and exported as PEM. */
        const val CERTIFICATE_PEM = """-----BEGIN CERTIFICATE-----
MIIDGDCCAgCgAwIBAgIJALolIXVLF7eOMA0GCSqGSIb3DQEBCwUAMCsxFTATBgNV
BAoTDFN0dWIgQmFja2VuZDESMBAGA1UEAxMJMTI3LjAuMC4xMCAXDTI2MTIxNzAz
NTUyN1oYDzIxMjYxMTIzMDM1NTI3WjArMRUwEwYDVQQKEwxTdHViIEJhY2tlbmQx
EjAQBgNVBAMTCTEyNy4wLjAuMTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoC
ggEBANR/oFrCc39ogLOlA0DAlopq5T9GjBcd5qSIKx2JD9VGEVIf9mWE5zMBA9ho
zejVNLIYth/3Fw0yiBkMZpa7Kmo9FjzL2ebac4hn/D9ome6vNxd0cXatZbpPJaPE
+FbKNc8wtWYFpoABlJD0UqGT2XsNosLLOWZ/HJIZ1ATx9UhrTO8vQa2Wzy40AeLd
K8puphOvBE6oAAykiDFf/Twq8TOxN3caOfoPccScMSA9u1KQK35DE6zxdx5jlFaG
EgMAksCB5+BgnAXOZlj3tsFUEOpHMSmUyS4vNXohe9IA4x3xiz6AuxdCUn/TiI4d
2yu72wXxM/WY0fLf53fz3jF5Dr0CAwEAAaM9MDswHQYDVR0OBBYEFCYZbWZe9ued
L3O8w0IfQb23Wk7qMBoGA1UdEQQTMBGHBH8AAAGCCWxvY2FsaG9zdDANBgkqhkiG
9w0BAQsFAAOCAQEAsMOjfOfN13K3gdgXzoIMo8beU4p7g3Z0+w8Qi2MP8zzJiHU3
t2WVX5CqAJ+e4sQsj+NMXWppPQLtTrth8Or5gHdxzRUsM4VTnyEDtKrelIypFDbW
lWXzvDOTDThMeAVnTD44VQRoaifwJ5kUxUhEbSdlPrNJ5r9QYW6Ik3g4vheCndQd
ao2HUjg7WwCRGGh0buLyzzP+g3sREs9m0D3lvpB3jMdQ/6mIGndjyECzJaO/50MS
8HWBDrArxl6FB2CCRDDifTOkrlnBKzxKFoAtwToeJgjdHn9d//ATM9jYHvtXpsZn
Cgy6+n5Oz2ZImlLDhZEREuNit2Z6m7uC/DvgKw==
-----END CERTIFICATE-----
"""

        /** A certificate archive as the app unzips it: the folder `<base>/`, then `<base>/<name>.cer`. */
        private fun certificateZip(base: String, name: String, certificate: ByteArray): ByteArray {
            val bytes = ByteArrayOutputStream()
            ZipOutputStream(bytes).use { zip ->
                zip.putNextEntry(ZipEntry("$base/"))
                zip.closeEntry()
                zip.putNextEntry(ZipEntry("$base/$name.cer"))
                zip.write(certificate)
                zip.closeEntry()
            }
            return bytes.toByteArray()
        }

        /** Compares dotted versions by their numeric parts, e.g. "1.10" is newer than "1.4.5". */
        private fun compareVersions(a: String, b: String): Int {
            val x = a.split(".")
            val y = b.split(".")
            for (i in 0 until maxOf(x.size, y.size)) {
                val diff = (x.getOrNull(i)?.toIntOrNull() ?: 0).compareTo(y.getOrNull(i)?.toIntOrNull() ?: 0)
                if (diff != 0) return diff
            }
            return 0
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val stub = StubBackend(args.firstOrNull()?.toInt() ?: 8080).start()
            println("Stub backend base URL: ${stub.baseUrl}")
            println("Serials: ${stub.serials.joinToString()}")
            println("SMS codes: http://127.0.0.1:${stub.port}/stub/sms?phone=<phone>")
            Thread.currentThread().join()
        }
    }
}
