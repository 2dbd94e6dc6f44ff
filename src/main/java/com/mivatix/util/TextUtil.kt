/*
 * Screens user input: general text is rejected if it holds any PUNC character or exactly matches a
 * listed attack string, while passwords reject only PUNC characters outside an allowed set.
 */
package com.mivatix.util

private const val PUNC = "[\$*&<>()^%#!~]\\\"\\'?<>{}:;,\\\\/= |"

fun isUnavailableText(input: String?): Boolean {
  return containsPunc(input) || isAttackString(input)
}

fun containsPunc(input: String?): Boolean {
  if (input == null) return false
  for (element in input) {
    if (PUNC.contains(element)) {
      return true
    }
  }
  return false
}

fun isUnavailablePwdText(input: String?): Boolean {
  return containsPwdPunc(input) || isAttackString(input)
}

fun containsPwdPunc(input: String?): Boolean {
  if (input == null) return false
  val accept = "~@#$%^&*()_+=-"
  // For example, '#' and '=' are allowed in passwords but '<' and space are not, so "a#b" passes
  // here yet fails containsPunc.
  val unAccept = PUNC.filter { !accept.contains(it) }
  for (element in input) {
    if (unAccept.contains(element)) {
      return true
    }
  }
  return false
}

fun isAttackString(input: String?): Boolean {
  if (input.isNullOrEmpty()) return false
  // Matching is exact after spaces are dropped, so "admin '" matches but "admin'x" does not.
  val withoutSpaces = input.replace(" ", "")
  return unsafeString.contains(withoutSpaces)
}

private val unsafeString = HashSet<String>(
  listOf<String>(
    "'or1=1",
    ")or'1'='1--",
    ")or('1'='1--",
    "<scriptsrc=>",
    "<script src='1.js'>",
    "%n%p%c%d",
    "|reboot",
    "../",
    "<tag><a>1</a><!--",
    "A.putDouble(\"a\",1)",
    "a.putDouble(\"a\",1)",
    "admin'",
    ";DROP",
  )
)
