/*
 * Sends one JSON receipt through LifecycleBoundTask over a SerialConnection whose path is a
 * temporary file, then compares the bytes written to that file with one fixed expected stream.
 */
package lifecycle.coroutine

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import serial.SerialConnection

@RunWith(RobolectricTestRunner::class)
class PrintJobTest {
    @Test
    fun receiptLinesBecomeEscPosBytesOnThePortFromInitToCut() {
        val port = File.createTempFile("ttyS", ".bin")
        val printer = LifecycleBoundTask(SerialConnection(port.path, 9600))

        runBlocking {
            printer.sendData("""{"LineDataList":[{"Command":0,"Value":"합계 1004","Align":1,"Bold":true},{"Command":6,"LineFeedCount":3},{"Command":7}]}""")
        }

        val bytes = port.readBytes()
        // The text is expected in EUC-KR, so the comparison fails if the job encodes it in any
        // other charset.
        val text = "합계 1004".toByteArray(charset("EUC-KR"))
        // The expected stream is a fixed prefix, the encoded text, a newline and a fixed tail, and
        // assertArrayEquals needs an exact match, so any extra, missing or reordered byte fails
        // the test.
        val expected = byteArrayOf(0x1B, 0x40, 0x1B, 0x61, 1, 0x1B, 0x45, 1, 0x1B, 0x2D, 0, 0x1D, 0x42, 0, 0x1D, 0x21, 0) + text +
            byteArrayOf('\n'.code.toByte(), 0x1B, 0x64, 3, 0x1D, 0x56, 1)
        assertArrayEquals(expected, bytes)
    }
}
