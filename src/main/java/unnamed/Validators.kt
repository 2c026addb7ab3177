package unnamed

/** A bank card number: 12 to 19 digits that pass the Luhn check. */
fun String.isValidBankCardNumber(): Boolean {
    if (length !in 12..19 || !all { it.isDigit() }) return false
    var sum = 0
    reversed().forEachIndexed { i, c ->
        var d = c - '0'
        if (i % 2 == 1) {
            d *= 2
            if (d > 9) d -= 9
        }
        sum += d
    }
    return sum % 10 == 0
}

private val ID_WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
private const val ID_CHECK_CODES = "10X98765432"

/** An 18-character resident ID number: 17 digits, a valid birth date and the ISO 7064 check code. */
fun String.isValidChineseIDCardNumber(): Boolean {
    if (length != 18 || !substring(0, 17).all { it.isDigit() }) return false
    val birth = substring(6, 14)
    val year = birth.substring(0, 4).toInt()
    val month = birth.substring(4, 6).toInt()
    val day = birth.substring(6, 8).toInt()
    val maxDay = when (month) {
        2 -> if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) 29 else 28
        4, 6, 9, 11 -> 30
        else -> 31
    }
    if (month !in 1..12 || day !in 1..maxDay) return false
    val sum = (0 until 17).sumOf { (this[it] - '0') * ID_WEIGHTS[it] }
    return this[17].uppercaseChar() == ID_CHECK_CODES[sum % 11]
}
