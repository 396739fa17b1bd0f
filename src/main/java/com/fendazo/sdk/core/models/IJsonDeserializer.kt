package com.fendazo.sdk.core.models

internal interface IJsonDeserializer<T> {
}
