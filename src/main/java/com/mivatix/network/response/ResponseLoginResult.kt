/*
 * Holds a flat set of optional strings plus one Int and one Boolean, with no JSON or parcel code
 * of its own.
 */
package com.mivatix.network.response

/**
 * Not a data class, so equals and hashCode use identity. Every parameter defaults to null, so
 * callers may pass any subset by name.
 */
class ResponseLoginResult(
    val SystemId: String? = null,
    val MobilePhone: String? = null,
    val Mail: String? = null,
    val ChangeMail: String? = null,
    val Id: String? = null,
    val Name: String? = null,
    val Points4Balance: Int? = null,
    val RfAccountBook: String? = null,
    val ClSex: String? = null,
    val Birthday: String? = null,
    val IdentityNumber: String? = null,
    val City: String? = null,
    val District: String? = null,
    val JobType: String? = null,
    val Education: String? = null,
    val Income2Year: String? = null,
    val ClMarryStatus: String? = null,
    val IsAuth: Boolean? = null,
    val AuthError: String? = null,
    val EInvoiceCellBarCode: String? = null,
    val EInvoiceCellBarCodeEncrypt: String? = null,
    val EInvoiceCellBarCodeMobilePhone: String? = null,
    val Trade4VehicleId: String? = null,
    val CreateDate: String? = null
)
