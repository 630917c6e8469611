package foodie.apppixels.com.foodie.interfaces

/**
 * Tells a list's owner that the favourite icon of row pos was tapped; param is the adapter's
 * fromWhere tag.
 */
interface OnClickCustomInterfaceListener {
    fun onclick(pos: Int, param: String?)
}
