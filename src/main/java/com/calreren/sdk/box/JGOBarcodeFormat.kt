package com.calreren.sdk.box

/**
 * The symbologies a barcode box can draw. jsonValue is the scene's spelling, matched without
 * regard to case, so "qr" and "QR" both give QR.
 */
enum class JGOBarcodeFormat(val jsonValue: String) {
    QR("qr"),
    CODE_39("code_39"),
    CODE_93("code_93"),
    CODE_128("code_128"),
    UPC_A("upc_a"),
    UPC_E("upc_e"),
    ITF("itf"),
    EAN_8("ean_8"),
    EAN_13("ean_13"),
    PDF_417("pdf_417"),
    CODABAR("codabar"),
    DATA_MATRIX("data_matrix"),
    AZTEC("aztec"),
}
