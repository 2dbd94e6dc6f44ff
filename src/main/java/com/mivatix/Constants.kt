/*
 * Top-level compile-time constants shared across the package: domain and path strings, log tags, a
 * result code, build flags, preference key names, an FCM topic and a permission request code.
 */
package com.mivatix

const val DOMAIN_MOENVGP = "moenvgp.tw"
const val DOMAIN_GOOGLE_PLAY = "play.google.com"
/**
 * Unlike the other domain constants, this one includes the https scheme.
 */
const val DOMAIN_SHORTENER = "https://lihi"
const val DOMAIN_GREENPOINT = "greenpoint.org.tw"
const val PATH_LOGIN = "Function/Login"

const val TAG_PUSH = "push"
const val TAG_DEEPLINK = "deeplink"

const val RESULT_CODE_SUCCESS = "0000"
const val EMPTY = ""
/**
 * Being const, these flags are inlined where they are used, so changing one needs a rebuild.
 */
const val NON_CERTIFICATE = false
const val TEST_SMS = false
const val TEST_MODE = false

const val KEY_PHONE = "PSHUODU" // PHONE NUMBER
const val KEY_SYSTEM_ID = "SHWJSJ1"
const val KEY_APP_BASE_URL = "AppBaseUrl"
const val KEY_FCM_TOKEN = "K9DB9B5"
const val KEY_INIT = "EUP82X5LI4V9"
const val KEY_SHOW_OBSCURED = "RKD89BS"
const val KEY_IS_TOKEN_UPLOAD = "XP08WBJ"
const val KEY_CER_PATH = "CPH1OF4"
const val KEY_CER_NAME = "CNW9SJG"
const val KEY_BARCODE = "BMQ5J6"
const val KEY_QRCODE = "MKQ79PW"

const val FCM_TOPIC_ALL_USERS = "all_users"

const val PUSH_ACTION = "push"
const val PERMISSION_CAMERA_REQUEST_CODE = 4
