/*
 * Counts how many bytes the chars from beginIndex up to endIndex would take in UTF-8, without
 * encoding them. ASCII counts as 1 byte, chars up to 0x7FF as 2, other chars outside the surrogate
 * range as 3, and a valid surrogate pair as 4. A lone surrogate counts as 1 byte.
 */
package t.tc.mtm.slky.cegcp.inappui

@JvmOverloads
fun String.utf8Length(beginIndex: Int = 0, endIndex: Int = this.length): Long {
    require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
    require(endIndex >= beginIndex) { "endIndex < beginIndex: $endIndex < $beginIndex" }
    require(endIndex <= length) { "endIndex > string.length: $endIndex > ${this.length}" }

    var result = 0L
    var i = beginIndex
    while (i < endIndex) {
        val c = this[i].code
        when {
            c < 0x80 -> {
                result++
                i++
            }

            // For example, 'é' (0xE9) falls here and counts 2 bytes.
            c < 0x800 -> {
                result += 2
                i++
            }

            c < 0xd800 || c > 0xdfff -> {
                result += 3
                i++
            }

            else -> {
                // A high surrogate at the last index has no partner inside the range, so a pair
                // split by endIndex counts as a single byte.
                val low: Char = if (i + 1 < endIndex) this[i + 1] else '\u0000'
                if (c > 0xdbff || low.code < 0xdc00 || low.code > 0xdfff) {
                    result++
                    i++
                } else {
                    result += 4
                    // For example, U+1F600 takes two chars and counts 4 bytes, so i skips both
                    // halves.
                    i += 2
                }
            }
        }
    }
    return result
}
