/*
 * Turns a JSON print request into one ESC/POS byte stream and sends it to the printer scope in a
 * single write. Each LineDataList entry adds bytes in list order, chosen by its Command value:
 * text with styling, 1D barcode, QR code, line feeds or a cut. After the write and flush, only a
 * Bluetooth scope is waited on for completion, with a size-based fallback delay. The result
 * depends on printer.dataSource: Unit when it is set and null otherwise; any exception is logged
 * and rethrown.
 */
package lifecycle.coroutine

import android.util.Log

import kotlinx.coroutines.delay

import org.json.JSONArray
import org.json.JSONObject

import java.io.ByteArrayOutputStream
import java.nio.charset.Charset

internal class PrintJob(
    private val commands: String,
    private val printer: LifecycleBoundTask,
) {
    /**
     * Returns Unit when printer.dataSource is non-null and null otherwise, even though the data
     * was sent in both cases; failures propagate to the caller.
     */
    suspend fun run(): Unit? {

        val printer = printer
        val printerScope = printer.scope
        try {
            // Malformed JSON or a missing LineDataList throws JSONException, which the catch below
            // rethrows.
            val json = JSONObject(commands)
            val lineDataList: JSONArray = json.getJSONArray("LineDataList")

            // ESC/POS 명령어를 한 번만 생성
            val buffer = ByteArrayOutputStream()

            // The initialize command goes first, so settings left over from an earlier job do not
            // affect this one.
            buffer.write(byteArrayOf(0x1B, 0x40)) // ESC @: initialize

            // 모든 명령어를 한 번에 처리하여 printerScope 전송
            for (i in 0 until lineDataList.length()) {
                val lineData = lineDataList.getJSONObject(i)
                // A missing Command counts as 0 (text). Values not handled below add no bytes.
                val commandType = lineData.optInt("Command", 0)

                when (commandType) {
                    0 -> { // 텍스트 출력
                        val text = lineData.optString("Value", "")
                        val align = lineData.optInt("Align", 0)
                        val bold = if (lineData.optBoolean("Bold", false)) 1 else 0
                        val underline = if (lineData.optBoolean("Underline", false)) 1 else 0
                        val reverse = if (lineData.optBoolean("Reverse", false)) 1 else 0
                        val fontWidth = lineData.optInt("FontWidth", 0)
                        val fontHeight = lineData.optInt("FontHeight", 0)

                        // 정렬 설정
                        buffer.write(byteArrayOf(0x1B, 0x61, align.toByte()))

                        // 강조 설정
                        buffer.write(byteArrayOf(0x1B, 0x45, bold.toByte()))

                        // 밑줄 설정
                        buffer.write(byteArrayOf(0x1B, 0x2D, underline.toByte()))

                        // 반전 설정
                        buffer.write(byteArrayOf(0x1D, 0x42, reverse.toByte()))

                        // Width fills the high four bits and height the low four: width 1, height
                        // 1 gives 0x11 (17), and 0, 0 gives normal size.
                        buffer.write(byteArrayOf(0x1D, 0x21, ((fontWidth shl 4) or fontHeight).toByte())) // GS !: character size

                        // Empty text still sends the style commands but prints no line.
                        if (text.isNotEmpty()) {
                            // Text is encoded as EUC-KR, while the barcode and QR data below use
                            // UTF-8.
                            val bytes = text.toByteArray(Charset.forName("EUC-KR"))
                            buffer.write(bytes)
                            buffer.write('\n'.code)
                        }
                    }

                    1 -> {
                        buffer.write(byteArrayOf())
                    }

                    2 -> { // 1D 바코드
                        val barcode = lineData.optString("Value", "")
                        val barcodeWidth = lineData.optInt("BarcodeWidth", 2)
                        val barcodeHeight = lineData.optInt("BarcodeHeightInDots", 100)
                        val barcodeLabel = lineData.optInt("BarcodeLabelPosition", 0)
                        val barcodeType = lineData.optInt("BarcodeType", 69)

                        if (barcode.isNotEmpty()) {
                            buffer.write(byteArrayOf())

                            // 바코드 너비 설정
                            buffer.write(byteArrayOf(0x1D, 0x77, barcodeWidth.toByte()))

                            // 바코드 높이 설정
                            val height = if (barcodeHeight > 255) 255 else barcodeHeight
                            // Height is capped at 255 because it is sent as a single byte: 300
                            // becomes 255. Width and label position are not capped and are cut to
                            // their low byte by toByte.
                            buffer.write(byteArrayOf(0x1D, 0x68, height.toByte()))

                            // 바코드 라벨 위치 설정
                            buffer.write(byteArrayOf(0x1D, 0x48, barcodeLabel.toByte()))

                            // GS k 명령어로 바코드 출력
                            val barcodeBytes = barcode.toByteArray(Charsets.UTF_8)
                            buffer.write(0x1D)  // GS
                            buffer.write(0x6B)  // k
                            // write(Int) sends only the low 8 bits, so BarcodeType (default 69)
                            // and the length byte that follows must each fit in one byte.
                            buffer.write(barcodeType)
                            buffer.write(barcodeBytes.size)
                            buffer.write(barcodeBytes)
                            buffer.write('\n'.code)
                        }
                    }

                    3 -> { // 2D 바코드 (QR)
                        val qrData = lineData.optString("Value", "")
                        val qrSize = lineData.optInt("Size2DCode", 4)
                        val qrLevel = lineData.optInt("CorrectionLevel2DCode", 0x30)

                        if (qrData.isNotEmpty()) {
                            buffer.write(byteArrayOf(0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00)) // QR model 2
                            buffer.write(byteArrayOf(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, qrSize.toByte())) // module size
                            buffer.write(byteArrayOf(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, qrLevel.toByte())) // error correction
                            buffer.write(byteArrayOf())

                            // QR 코드 데이터 전송
                            val qrBytes = qrData.toByteArray(Charset.forName("UTF-8"))
                            // The length covers the data plus the three bytes 0x31 0x50 0x30 that
                            // follow it and is sent low byte first: 300 data bytes give 303, so pL
                            // = 47 and pH = 1.
                            val qrLen = qrBytes.size + 3
                            val pL = qrLen % 256
                            val pH = qrLen / 256
                            buffer.write(byteArrayOf(0x1D, 0x28, 0x6B, pL.toByte(), pH.toByte(), 0x31, 0x50, 0x30))
                            buffer.write(qrBytes)

                            buffer.write(byteArrayOf(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30)) // print the stored QR code
                        }
                    }

                    // LineFeedCount defaults to 1.
                    6 -> // 줄 바꿈
                        buffer.write(byteArrayOf(0x1B, 0x64, lineData.optInt("LineFeedCount", 1).toByte()))

                    7 ->
                        buffer.write(byteArrayOf(0x1D, 0x56, 0x01)) // GS V: cut
                }
            }

            // 한 번에 전송
            val data = buffer.toByteArray()
            // The whole job goes out in one write followed by one flush.
            printerScope.write(data)
            printerScope.flush()

            // BluetoothScope인 경우에만 대기
            val bluetoothScope = printerScope as? BluetoothScope
            if (bluetoothScope == null) {
                // 다른 Scope는 즉시 성공으로 처리
                android.util.Log.i("ThermalPrinter", "전송 완료(즉시): ${data.size}")
            } else {
                // BluetoothScope만 동기 대기
                val startTime = System.currentTimeMillis()
                val success = bluetoothScope.awaitWriteComplete()

                if (!success) {
                    // 전송 완료를 확인하지 못하면 데이터 크기에 비례해 추가 대기(500~2000ms)
                    val timeoutMs = (data.size.toLong() / 8).coerceIn(500L, 2000L)
                    delay(timeoutMs)
                }

                // Elapsed time includes the fallback delay when the completion check failed.
                val elapsed = System.currentTimeMillis() - startTime
                android.util.Log.i("ThermalPrinter", "${if (success) { "" } else { "" }}): ${data.size}${""}${elapsed}${""}")
            }
            if (printer.dataSource != null) {
                val charset = Charset.forName("EUC-KR")
                String(data, charset)
                Log.d("PrinterManager", "프린터 요청 성공")
                return Unit
            }
            return null
        } catch (e: Exception) {
            if (printer.dataSource != null) {
                Log.w("PrinterManager", "프린터 요청 실패")
            }
            e.printStackTrace()
            // The original exception is rethrown after logging, so run never turns a failure into
            // a null result.
            throw e
        }
    }
}
