/*
 * Three-part version number that is parsed from free text, compared field by field and printed as
 * major.minor.patch. The string constructor tries a three-number pattern, then a two-number one,
 * then a single number, each against the first match found anywhere in the input, and fills the
 * fields from it. Null or digit-free input stays 0.0.0.
 */
package com.fendazo.sdk.core.models

import java.util.regex.Pattern

data class Version(
        private var major: Int = 0,
        private var minor: Int = 0,
        private var patch: Int = 0) : Comparable<Version> {
    constructor(input: String?) : this() {
        if (input != null) parseVersionString(input)
    }

    private fun parseVersionString(input: String) {
        if (parseWithPattern(input, VERSION_PATTERN_3_DIGITS)) return
        if (parseWithPattern(input, VERSION_PATTERN_2_DIGITS)) return
        parseWithPattern(input, VERSION_PATTERN_1_DIGITS)
    }

    /**
     * For 'v2.5-beta' the three-number pattern fails and the two-number one finds '2.5', giving
     * 2.5.0; a digit run too large for Int makes parseInt throw NumberFormatException.
     */
    private fun parseWithPattern(input: String, pattern: Pattern): Boolean {
        val matcher = pattern.matcher(input)
        if (matcher.find()) {
            val version = matcher.group()
            val split = version.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (MAJOR_INDEX < split.size) {
                this.major = Integer.parseInt(split[MAJOR_INDEX])
                this.minor = 0
                this.patch = 0
            }
            if (MINOR_INDEX < split.size) {
                this.minor = Integer.parseInt(split[MINOR_INDEX])
                this.patch = 0
            }
            if (PATCH_INDEX < split.size) {
                this.patch = Integer.parseInt(split[PATCH_INDEX])
            }
            return true
        }
        return false
    }

    /**
     * Returns the first nonzero field difference, so 1.2.3 against 1.4.0 gives -2.
     */
    override fun compareTo(other: Version): Int {
        if (this.major != other.major) {
            return this.major - other.major
        } else if (this.minor != other.minor) {
            return this.minor - other.minor
        } else if (this.patch != other.patch) {
            return this.patch - other.patch
        }
        return 0
    }

    /**
     * Always prints three parts, so Version("7") becomes 7.0.0.
     */
    override fun toString(): String {
        return major.toString() + "." + this.minor + "." + this.patch
    }

    companion object {
        private val VERSION_PATTERN_3_DIGITS = Pattern.compile("\\d+\\.\\d+\\.\\d+")
        private val VERSION_PATTERN_2_DIGITS = Pattern.compile("\\d+\\.\\d+")
        private val VERSION_PATTERN_1_DIGITS = Pattern.compile("\\d+")

        private val MAJOR_INDEX = 0
        private val MINOR_INDEX = 1
        private val PATCH_INDEX = 2
        private val TAG = Version::class.java.simpleName
    }
}
