package de.fendazo.fendazo360.core.extensions.app

import de.fendazo.fendazo360.core.ui.widgets.IconView

/**
 * The string object to validate
 * The regular expression to use for the validation
 * <p>
 * Returns true if the subject matches the expression, false otherwise
 */
fun String.matchesRegex(regex: String): Boolean {
    return matches(regex = regex.toRegex())
}

/**
 * Returns true if the string is a valid email address, false otherwise
 */
fun String.isValidEmail(): Boolean {
    return this.matchesRegex("^[A-Z0-9a-z\\._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,63}\$")
}

/**
 * @param maskChar the string to use as mask
 * <p>
 * Returns a masked string based on the amount of letters in the string (short as posible)
 */
fun String.mask(maskChar: Char = '*'): String {
    return when (this.length) {
        0 -> ""
        1, 2 -> maskChar.toString().repeat(length)
        3 -> {
            val maskCount = 2
            substring(IntRange(0, 0)) + maskChar.toString().repeat(maskCount)
        }
        4, 5, 6 -> {
            val maskCount = (length - 2).coerceAtLeast(2)
            substring(IntRange(0, 0)) + maskChar.toString().repeat(maskCount) + substring(
                IntRange(length - 1, length - 1)
            )
        }
        else -> {
            val maskCount = (length - 3).coerceAtLeast(3)
            substring(IntRange(0, 1)) + maskChar.toString().repeat(maskCount) + substring(
                IntRange(length - 1, length - 1)
            )
        }
    }
}

/**
 * Returns the this String as Html Text,
 * all "\n" converted to "<br>"
 */
fun String.newlinesToBr(): String {
    return this.replace("\n", "<br>")
}

/**
 * Returns a masked string based on the amount of letters in the string (short as posible),
 * the username part and the domain part are masked separately
 */
fun String.maskEmailAddress(): String? {
    if (!this.isValidEmail()) {
        return null
    }

    val parts = this.split("@")
    if (parts.size != 2) {
        return null
    }
    val username = parts[0]
    val rawDomain = parts[1]

    // Domain can have subparts like "gmail.de", "gmail.de.ro", ...
    val indexDot = rawDomain.indexOf('.')
    if (indexDot == -1) {
        return null
    }
    val domain = rawDomain.substringBefore('.')
    val domainType = rawDomain.substringAfterLast('.')
    return "${username.mask()}@${domain.mask()}.$domainType"
}

/** The icon of this name (e.g. "INFO"), null if there is none. */
fun String.toEIcon(): IconView.EIcon? = IconView.EIcon.values().firstOrNull { it.name.equals(this, ignoreCase = true) }
