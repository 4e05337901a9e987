/*
 * Builds the message id for each daemon cash request: a 12-character string made of the current
 * local date and a random three-digit suffix.
 */
package app.payment4;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.random.Random;
import kotlin.ranges.IntRange;

public final class TradeNumberGenerator {
	// "POS" + yyMMdd + a random number from 1 to 999, zero-padded to three digits
	public static String generateTradeNumber() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		DateFormat dateFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
		Random randomSource = Random.Default;
		IntRange range = new IntRange(1, 999);
		// The range is fixed at 1 to 999, so this check never fails.
		if (range.isEmpty()) {
			throw new IllegalArgumentException("Cannot get random in empty range: " + range);
		} else {
			int threeDigits = range.getLast();
			// 999 is below Integer.MAX_VALUE, so the first branch runs, and nextInt(1, 1000)
			// yields a value from 1 to 999.
			int size = threeDigits < Integer.MAX_VALUE ? Random.Default.nextInt(1, threeDigits + 1) : Random.Default.nextInt(0, threeDigits) + 1;
			// The date part is all digits, so %03d is the only format specifier; a draw of 7 puts
			// "007" after the date.
			String s = "POS" + dateFormat.format(calendar.getTime()) + "%03d";
			return String.format(s, Arrays.copyOf(new Object[]{Integer.valueOf(size)}, 1));
		}
	}
}
