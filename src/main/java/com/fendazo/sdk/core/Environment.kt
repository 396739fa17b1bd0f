/*
 * Three deployment targets, each fixing the base URL that Heart adopts when started with it.
 */
package com.fendazo.sdk.core

enum class Environment(val mBaseUrl: String) {
    TEST("https://api-test.sdk-vendor.example/heartbeats/"),
    STAGING("https://api-staging.sdk-vendor.example/heartbeats/"),
    LIVE("https://api.sdk-vendor.example/heartbeats/");

    companion object
}
