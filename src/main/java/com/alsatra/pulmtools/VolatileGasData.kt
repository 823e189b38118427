/*
 * Holds three parallel tables for six gases, lined up by position, so index 1 pairs Isoflurane
 * with 1.17.
 */
package com.alsatra.pulmtools

object VolatileGasData {
    val indexArray = doubleArrayOf(0.0, 1.0, 2.0, 3.0, 4.0, 5.0)
    val gasNames =
        arrayOf(
            "Sevoflurane",
            "Isoflurane", "Halothane", "Enflurane",
            "Desflurane", "Xenon"
        )

    val gasMACValues =
        doubleArrayOf(
            1.8, 1.17, .75, 1.63,
            6.6, 72.0
        )
}
