package t.tc.mtm.slky.cegcp.inappui

/**
 * The menu's category names by id, as the menu screen loads them, and the category texts the
 * analytics events carry: a category's ids and their names joined by commas (an id without a
 * known name stands as its number).
 */
object CategoryFormatter {

    val categoryNames = HashMap<Int, String>()

    fun formatCategories(categoryIds: List<Int>?): String =
        categoryIds.orEmpty().joinToString(",") { categoryNames[it] ?: it.toString() }

    fun getCategoryIds(categoryId: Int): Set<Int> = setOf(categoryId)
}
