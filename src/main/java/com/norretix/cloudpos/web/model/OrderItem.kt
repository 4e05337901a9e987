/*
 * Describes one order line as exchanged in JSON, holding item identity, sequence number, unit and
 * sale prices, quantity, integer amounts, and flags choosing whether discount, points and each tax
 * apply.
 */
package com.norretix.cloudpos.web.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every property carries a Gson key through the aliased SerializedName, so Kotlin property names
 * can change freely while the key strings fix the JSON field names.
 */
data class OrderItem(
    @b_2("OrderItemId")
    val orderItemId: String,
    @b_2("IsNewOrder")
    val isNewOrder: Boolean,
    @b_2("Sno")
    val sno: Int,
    @b_2("ItemGroupCode")
    val itemGroupCode: String,
    @b_2("ItemCode")
    val itemCode: String,
    @b_2("ItemName")
    val itemName: String,
    @b_2("Price")
    val price: Int,
    @b_2("Qty")
    val qty: Int,
    @b_2("Ramt")
    val ramt: Int,
    @b_2("SPrice")
    val sPrice: Int,
    @b_2("Amt")
    val amt: Int,
    @b_2("ApplyDiscount")
    val applyDiscount: Boolean,
    @b_2("ApplyPoint")
    val applyPoint: Boolean,
    @b_2("ApplyTax0")
    val applyTax0: Boolean,
    @b_2("ApplyTax1")
    val applyTax1: Boolean,
    @b_2("OpenChk")
    val openChk: String,
    @b_2("Tax0")
    val tax0: Int,
    @b_2("Tax1")
    val tax1: Int,
    @b_2("Tax2")
    val tax2: Int,
    @b_2("NoTaxFlag")
    val noTaxFlag: Boolean,
    @b_2("SetMenusAmt")
    val setMenusAmt: Int,
    @b_2("ModifierAmt")
    val modifierAmt: Int
)
