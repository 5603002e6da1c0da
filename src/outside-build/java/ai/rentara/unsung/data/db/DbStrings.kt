package ai.rentara.unsung.data.db

import C0.h_2

import S.q_2

import ai.rentara.unsung.ui.screens.ConversationViewModel

import com.google.crypto.tink.shaded.protobuf.l_2

/**
 * Small helpers for string building, null-style checks and hash mixing; each returns or mutates
 * exactly what its body shows.
 */
object DbStrings {

    /**
     * The code argument is never read; the result is only the negation of the flag held in
     * n3.a_2.b.
     */
    fun isFipsOff(code: Int): Boolean {
        return !n3.a_2.b.get()
    }

    // Without FIPS restriction this always passes; with it, Conscrypt must be a BoringSSL FIPS build.
    fun isBoringSslFipsBuild(code: Int): Boolean {
        // Starts false so that any failure to query Conscrypt counts as not a FIPS build.
        var fips = false
        if (n3.a_2.b.get()) {
            try {
                val conscrypt = Class.forName("org.conscrypt.Conscrypt")
                val method = conscrypt.getMethod("isBoringSslFIPSBuild")
                fips = method.invoke(null) as Boolean
            } catch (e: Exception) {
                n3.a_2.a.info("Conscrypt is not available or does not support checking for FIPS build.")
            }
            if (!fips) {
                return false
            }
        }
        return true
    }

    fun concat(first: String, second: String): String {
        return first + second
    }

    fun concatInt(text: String, number: Int): String {
        return StringBuilder(text).append(number).toString()
    }

    fun concatIntString(text: String, number: Int, suffix: String): String {
        return StringBuilder(text).append(number).append(suffix).toString()
    }

    fun concatLong(text: String, value: Long): String {
        return StringBuilder(text).append(value).toString()
    }

    fun concatStrings(text: String, suffix: String): String {
        return StringBuilder(text).append(suffix).toString()
    }

    fun concatThreeStrings(first: String, second: String, third: String): String {
        return StringBuilder(first).append(second).append(third).toString()
    }

    fun appendClassName(type: Class<*>, builder: StringBuilder): String {
        builder.append(type.canonicalName)
        return builder.toString()
    }

    fun appendFloatChar(builder: StringBuilder, value: Float, ch: Char): String {
        builder.append(value)
        builder.append(ch)
        return builder.toString()
    }

    fun appendIntChar(builder: StringBuilder, value: Int, ch: Char): String {
        builder.append(value)
        builder.append(ch)
        return builder.toString()
    }

    fun appendStrings(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    fun newBuilderIntString(text: String, number: Int, suffix: String): StringBuilder {
        return StringBuilder(text).append(number).append(suffix)
    }

    fun newBuilderMixed(text: String, number: Int, middle: String, otherNumber: Int, tail: String): StringBuilder {
        return StringBuilder(text).append(number).append(middle).append(otherNumber).append(tail)
    }

    /**
     * Zero is treated as the null case, so callers get a NullPointerException rather than an
     * argument error.
     */
    fun checkNotZero(value: Int) {
        if (value == 0) {
            throw NullPointerException()
        }
    }

    fun checkNotZeroWithMessage(message: String, value: Int) {
        if (value == 0) {
            throw NullPointerException(message)
        }
    }

    /**
     * Float hash plus seed, then scaled; overflow wraps silently as Int arithmetic does.
     */
    fun hashFloatInt(value: Float, seed: Int, multiplier: Int): Int {
        return (value.hashCode() + seed) * multiplier
    }

    fun hashFourInts(first: Int, second: Int, third: Int, fourth: Int): Int {
        return l_2.g0(first) + second + third + fourth
    }

    /**
     * Long hash folds the high and low 32 bits before the seed is added.
     */
    fun hashIntLong(seed: Int, multiplier: Int, value: Long): Int {
        return (value.hashCode() + seed) * multiplier
    }

    /**
     * Both arguments are ignored; the builder always starts empty.
     */
    fun newCheckedBuilder(first: String, second: String): StringBuilder {
        return StringBuilder()
    }

    fun appendLongText(value: Long, builder: StringBuilder, suffix: String) {
        builder.append(l0.t_2.i(value))
        builder.append(suffix)
    }

    /**
     * Each value is passed to a.a_2.b in order, so the first one it rejects stops the rest.
     */
    fun checkFiveValues(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
        a.a_2.b(first)
        a.a_2.b(second)
        a.a_2.b(third)
        a.a_2.b(fourth)
        a.a_2.b(fifth)
    }

    /**
     * d0 runs before b, so the count is applied before the indexed handler.
     */
    fun configurePair(count: Int, target: q_2, index: Int, handler: h_2) {
        target.d0(count)
        target.b(index, handler)
    }

    /**
     * The reset through j() happens before the new value is set.
     */
    fun resetAndSetLong(t: e2.t_2, value: Long) {
        t.j().a()
        t.C(value)
    }

    fun appendIntThreeStrings(builder: StringBuilder, value: Int, first: String, second: String, third: String) {
        builder.append(value)
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    fun appendFourStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    /**
     * The flag and count are applied before h is asked, so its result sees both.
     */
    fun configureAndCheck(target: q_2, flag: Boolean, count: Int, model: ConversationViewModel): Boolean {
        target.p(flag)
        target.T(count)
        return target.h(model)
    }
}
