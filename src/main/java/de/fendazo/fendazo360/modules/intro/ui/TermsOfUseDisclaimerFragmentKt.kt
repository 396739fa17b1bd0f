/*
 * Maps link placeholders in localized texts to anchors and expands each one with a path prefix;
 * two placeholders share the same anchor.
 */
@file:JvmName("TermsOfUseDisclaimerFragmentKt")

package de.fendazo.fendazo360.modules.intro.ui

private val linkPlaceholders = mapOf(
        Pair("{URL_TERMS_OF_USE}", "#sprung5"),
        Pair("{URL_INTENDED_USE}", "#sprung2"),
        Pair("{URL_WARNINGS}", "#sprung4"),
        Pair("{URL_DECLARATION_OF_CONSENT}", "#sprung1"),
        Pair("{URL_TRACKING}", "#sprung1")
)

internal fun String.replaceLinkPlaceholders(absolutePathPrefix: String?): String {
    var updatedString = this
    linkPlaceholders.forEach {
        // A null prefix is concatenated as the text "null" in front of the anchor.
        updatedString = updatedString.replace(it.key, absolutePathPrefix + it.value)
    }
    return updatedString
}
