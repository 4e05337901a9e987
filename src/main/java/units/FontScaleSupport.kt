package units

import fontscale.FontIndexDpiConstants

import textunit.TextUnitFactory

/**
 * 글꼴 배율에 따라 DP와 SP 사이를 변환하는 기본 추상화입니다.
 */
interface FontScaleSupport {
    /**
     * 글꼴 크기를 제어하는 fontScale 배율 factor.
     */
    fun getFontScale(): Float

    /**
     * DP 값을 SP 값으로 변환합니다. 배율이 1.03 이상이면 배율별 변환기를 우선 사용합니다.
     */
    fun Float.toSp(): Long = if (getFontScale() >= 1.03f) {
        val converter = FontIndexDpiConstants.forScale(getFontScale())
        // 4294967296L: SP 단위 타입 값
        TextUnitFactory.pack(4294967296L, converter?.dpToSp(this) ?: (this / getFontScale()))
    } else TextUnitFactory.pack(4294967296L, this / getFontScale())

    /**
     * SP 값을 DP 값으로 변환합니다. 배율이 1.03 이상이면 배율별 변환기를 우선 사용합니다.
     */
    fun Long.toPx(): Float {
        if (!TextUnitType.isSame(TextUnit.getType(this), 4294967296L)) AppModule.reportError("Only Sp can convert to Px")
        return if (getFontScale() >= 1.03f) {
            val converter = FontIndexDpiConstants.forScale(getFontScale())
            val value = TextUnit.getValue(this)
            converter?.spToDp(value) ?: (getFontScale() * value)
        } else {
            val value = TextUnit.getValue(this)
            getFontScale() * value
        }
    }
}
