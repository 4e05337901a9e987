package app.payment4;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import random.RandomDefault;
import random.RandomSource;
import ranges.IntProgression;

public final class TradeNumberGenerator {
	// "POS" + yyMMdd + a random number from 1 to 999, zero-padded to three digits
	public static String generateTradeNumber() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		DateFormat dateFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
		RandomSource randomSource = RandomDefault.instance;
		// The range 1..999 is never empty, so the throw below is never reached.
		IntProgression range = new IntProgression(1, 999, 1);
		if (range.isEmpty()) {
			throw new IllegalArgumentException("Cannot get random in empty range: " + range);
		} else {
			int threeDigits = range.last;
			// The upper bound of nextInt is exclusive. With last = 999 this is nextInt(1, 1000),
			// which yields 1 to 999.
			int size = threeDigits < Integer.MAX_VALUE ? RandomDefault.instance.nextInt(1, threeDigits + 1) : RandomDefault.instance.nextInt(0, threeDigits) + 1;
			String s = "POS" + dateFormat.format(calendar.getTime()) + "%03d";
			// The date part holds only digits, so the single "%03d" is the only format specifier.
			return String.format(s, Arrays.copyOf(new Object[]{Integer.valueOf(size)}, 1));
		}
	}
}
