package units

/**
 * 화면 밀도와 글꼴 배율에 따른 단위 변환
 */
interface Density : FontScaleSupport {
    /**
     * dp로부터 px로 변환해주는 함수
     */
    fun toPxFromDp(dp: Float): Float = getDensity() * dp

    fun toDpFromPx(px: Float): Float {
        return px / getDensity()
    }

    /**
     * 현재 밀도에서 DP(밀도 독립적인 픽셀) 값을 PX(화소) 값으로 변환하고 정수로 반올림합니다.
     * 변환 결과가 무한대이면 Int.MAX_VALUE를 반환합니다.
     */
    fun roundToPx(dp: Float): Int {
        val px = toPxFromDp(dp)
        return if (px.isInfinite()) Int.MAX_VALUE else Math.round(px)
    }

    /**
     * 현재 밀도에서 SP 값을 픽셀 값으로 변환합니다
     */
    fun toPxFromSp(unit: Long): Float {
        // 4294967296L: SP 단위 타입 값
        if (!TextUnitType.isSame(TextUnit.getType(unit), 4294967296L)) AppModule.reportError("Only Sp can convert to Px")
        return toPxFromDp(unit.toPx())
    }

    fun toDpFromInt(px: Int): Float {
        return px / getDensity()
    }

    /**
     * 하나의 Long에 담긴 DP 크기(상위 32비트 너비, 하위 32비트 높이)에 밀도를 적용하여
     * 같은 형식의 PX(픽셀) 크기를 반환합니다.
     */
    fun toSize(size: Long): Long {
        // 9205357640488583168L: 너비와 높이가 모두 NaN인 지정되지 않은 크기
        if (size != 9205357640488583168L) {
            val width = toPxFromDp(Float.fromBits((size shr 32).toInt()))
            val height = toPxFromDp(Float.fromBits((size and 0xffffffffL).toInt()))
            return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        }
        return 9205357640488583168L
    }

    /**
     * 현재 밀도에서 PX(픽셀) 값을 SP(스케일 독립 픽셀) 값으로 변환합니다
     */
    fun toSpSize(size: Float): Long = toDpFromPx(size).toSp()

    fun getDensity(): Float
}
