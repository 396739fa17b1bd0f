/*
 * Holds only a log tag named after the object's class.
 */
package com.fendazo.sdk.core.network.util.testing

object NetworkTestFactory {

    private val tag: String = NetworkTestFactory::class.java.simpleName
}
