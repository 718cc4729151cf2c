package app.res2

import app.res.DimenIds
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The code names resources by the literal ids in app/res and app/res2; res/values/public.xml pins
 * them. Every resource that aapt made must carry the literal id of the same name.
 */
class ResourceIdsTest {
    private fun ids(cls: Class<*>) = cls.fields.associate { it.name to it.getInt(null) }

    @Test
    fun generatedIdsMatchLiteralIds() {
        val literal = mapOf(
            res.R.dimen::class.java to ids(DimenRes::class.java) + ids(DimenIds::class.java),
            res.R.drawable::class.java to ids(DrawableIds::class.java),
            res.R.string::class.java to ids(StringIds::class.java),
            res.R.font::class.java to ids(FontIds::class.java),
            res.R.array::class.java to ids(IntRes::class.java),
            res.R.color::class.java to ids(ColorRes::class.java),
        )
        for ((rClass, expected) in literal) {
            for ((name, id) in ids(rClass)) {
                expected[name]?.let { assertEquals("${rClass.simpleName}.$name", it, id) }
            }
        }
        assertEquals(DimenRes.splash_head_size, res.R.dimen.splash_head_size)
    }
}
