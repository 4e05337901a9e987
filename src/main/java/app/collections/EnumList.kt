package app.collections

/**
 * 열거형(Enum) 목록을 [List] 형태로 제공하기 위한 인터페이스.
 */
interface EnumList<E : Enum<E>> : List<E>
