package com.calreren.sdk.network

/** The engine that carries the backend client's HTTP requests. */
typealias HttpEngine = io.ktor.client.engine.HttpClientEngine

/** The client of the property's backend, by the type the application module binds it under. */
interface NetworkClient

/** The backend client the application module builds. */
class DefaultNetworkClient : NetworkClient
