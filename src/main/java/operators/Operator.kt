package operators

/** Comparison of a rule condition: the measured value on the left, the rule's value on the right. */
enum class Operator {
    Equal, GreaterOrEqual, LessOrEqual, Greater, Less;

    fun test(left: Double, right: Double): Boolean = when (this) {
        Equal -> left == right
        GreaterOrEqual -> left >= right
        LessOrEqual -> left <= right
        Greater -> left > right
        Less -> left < right
    }
}

/**
 * The condition's `equal` code: 1 >=, 2 <=, 3 >, 4 <; 0 and any other code mean equal. The default
 * revenue rules use 1 (total revenue at least the threshold).
 */
fun toOperator(code: Int): Operator = when (code) {
    1 -> Operator.GreaterOrEqual
    2 -> Operator.LessOrEqual
    3 -> Operator.Greater
    4 -> Operator.Less
    else -> Operator.Equal
}
