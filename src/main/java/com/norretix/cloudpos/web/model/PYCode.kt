package com.norretix.cloudpos.web.model

/**
 * Ordinals follow declaration order, not the numeric suffix. PY116 through PY164 sit after PY200,
 * so ordinal comparisons misorder them.
 */
private enum class PYCode {
    PY100,          //주문생성
    PY101,          //요기요 결제 요청
    PY102,          //요기요 결제 취소 요청 (reserved)
    PY103,          //포인트 선택 및 결제금액 갱신 (reserved)
    PY104,          //배민 주문 접수 (reserved)
    PY105,          //배민 주문 거절 (reserved)
    PY108,          //결제완료
   PY109,           //배달완료
   PY110,           //출발완료
    PY114,          //현금영수증
    PY115,          //스마트영수증 문자 발송
    PY122,          //결제실패
    PY123,          //결제취소
    PY136,          //배달 메시지
    PY150,          //PDA 주문 접수
    PY200,          //주문완료 장애발생

    PY116,

    //요청
    PY118,
    PY124,
    PY164;
}
