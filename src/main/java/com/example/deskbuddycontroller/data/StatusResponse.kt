/*
 * Holds one status snapshot whose fields are read from the JSON keys named by the SerializedName
 * annotations, with a default for every field so an instance can be built with no input at all.
 */
package com.example.deskbuddycontroller.data

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin also emits a no-argument constructor, which Gson can
 * use so that keys missing from the JSON keep these defaults; for example, pomoRemM and pomoRemS
 * start at 25 and 0.
 */
data class StatusResponse(
    @SerializedName("page") val page: Int = 0,
    @SerializedName("accentIdx") val accentIdx: Int = 0,
    @SerializedName("accentHex") val accentHex: String = "#00ffff",
    @SerializedName("accentName") val accentName: String = "Cyan",
    @SerializedName("roundEye") val roundEye: Boolean = false,
    @SerializedName("pomoActive") val pomoActive: Boolean = false,
    @SerializedName("pomoWork") val pomoWork: Boolean = true,
    @SerializedName("pomoRemM") val pomoRemM: Int = 25,
    @SerializedName("pomoRemS") val pomoRemS: Int = 0,
    @SerializedName("pomoSess") val pomoSess: Int = 0,
    @SerializedName("wTemp") val wTemp: Int = 0,
    @SerializedName("wMain") val wMain: String = "Loading...",
    @SerializedName("wHum") val wHum: Int = 0,
    @SerializedName("wWind") val wWind: Int = 0,
    @SerializedName("wFeel") val wFeel: Int = 0,
    @SerializedName("ldrValue") val ldrValue: Int = 0,
    @SerializedName("motionDetected") val motionDetected: Boolean = false,
    @SerializedName("wifi") val wifi: Boolean = false,
    @SerializedName("rssi") val rssi: Int = 0,
    @SerializedName("heapUsedPct") val heapUsedPct: Int = 0,
    @SerializedName("uptime") val uptime: String = "0h 0m",
    @SerializedName("batteryPercent") val batteryPercent: Int = -1
)
