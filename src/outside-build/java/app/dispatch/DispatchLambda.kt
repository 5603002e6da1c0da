/*
 * Wraps about thirty unrelated one-argument actions in a single Function1 and picks one by the
 * integer kind given at construction. Each branch first casts p1 to the type it needs, so a
 * mismatched argument throws ClassCastException before anything else runs. Some branches hand the
 * argument to configuration helpers on other classes. Others read a plugin config from install.b
 * and register hooks through install.a(key, value). Most branches return Unit, kind 0 returns
 * null, and kind 20 returns its argument or null.
 */
package app.dispatch

import Q.r_2
import ai.rentara.unsung.di.AppModule
import ai.rentara.unsung.notifications.FcmTokenRegistrationWorker
import ai.rentara.unsung.notifications.InternalNotificationSyncWorker
import ai.rentara.unsung.sync.CrossDeviceSyncUploader
import ai.rentara.unsung.update.UnsungUpdateManager
import b5.u_2
import d4.A_2
import d4.C_2
import d4.D_2
import d4.E_2
import d4.G_2
import d4.S_2
import d4.Y_2
import d4.m_2
import d4.p_2
import d4.s_2
import d4.t_2
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.util.Collections
import javax.net.ssl.HttpsURLConnection

/**
 * Function1 whose behaviour is selected by [kind].
 */
class DispatchLambda(val kind: Int) : Function1<Any?, Any?> {

  /**
   * Drops its second argument and keeps only kind.
   */
  constructor(kind: Int, ignored: Any?) : this(kind)

  /**
   * Any kind outside 0..28, negative ones included, falls through to the last branch and is
   * treated as a content-negotiation install.
   */
  override fun invoke(p1: Any?): Any? =
    when (kind) {
      // Keeps only today's stamp in every set-valued preference and stores how many were kept.
      0 -> run {
        val store = p1 as y1.b
        val monthsMap = store.a()
        var reduced = 0L
        // Entries whose value is not a Set are left untouched and are not counted.
        monthsMap.entries.forEach { (k, v) ->
          if (v is Set<*>) {
            @Suppress("UNCHECKED_CAST") val dayKey = k as y1.d_2<Set<String>>
            @Suppress("UNCHECKED_CAST") val days = v as Set<String>
            val nowIso = DayStamps.format(System.currentTimeMillis())
            // For example, a set holding today's stamp and two older ones is replaced by a
            // one-element set and adds 1 to reduced, while a set without today's stamp is removed
            // through c.
            if (days.contains(nowIso)) {
              val mergedSet = java.util.Set.of(nowIso)
              store.d(dayKey, mergedSet)
              reduced += 1L
            } else {
              store.c(dayKey)
            }
          }
        }
        val tickKey = DayStamps.countKey
        // When no set held today's stamp, the count key is deleted rather than stored as 0.
        if (reduced == 0L) {
          store.c(tickKey)
        } else {
          store.d(tickKey, reduced)
        }
        null
      }
      1 -> run {
        val hc = p1 as X3.d_2
        val delta: K5.b = m_2.a
        val key = j4.f_2.j
        val stage = r_2(3, null, 3)
        // stage goes into hc.h, while installCall and contentPhase are both registered on hc.i
        // under the same key k4.a_2.k, installCall first.
        hc.h.f(key, stage)
        val installCall = d4.l_2(hc, null)
        hc.i.f(k4.a_2.k, installCall)
        val contentPhase = r_2(3, null, 4)
        hc.i.f(k4.a_2.k, contentPhase)
        Unit
      }
      2 -> run {
        // Only the cast runs, so the branch does nothing but fail on an argument of the wrong
        // type.
        p1 as b4.f_2
        Unit
      }
      3 -> Unit
      4 -> AppModule.configureHttpClient(p1 as X3.h_2)
      5 -> AppModule.configureJson(p1 as s5.i_2)
      6 -> AppModule.configureContentNegotiation(p1 as f4.b)
      7 -> FcmTokenRegistrationWorker.enableJsonOptions(p1 as s5.i_2)
      8 -> FcmTokenRegistrationWorker.installContentNegotiation(p1 as f4.b)
      9 -> FcmTokenRegistrationWorker.configureClient(p1 as X3.h_2)
      10 -> InternalNotificationSyncWorker.configureHttpClient(p1 as X3.h_2)
      11 -> InternalNotificationSyncWorker.installContentNegotiation(p1 as f4.b)
      12 -> InternalNotificationSyncWorker.configureJson(p1 as s5.i_2)
      13 -> CrossDeviceSyncUploader.configurePayloadJson(p1 as s5.i_2)
      14 -> CrossDeviceSyncUploader.configureJsonDefaults(p1 as s5.i_2)
      15 -> CrossDeviceSyncUploader.configureContentNegotiation(p1 as f4.b)
      16 -> CrossDeviceSyncUploader.configureHttpClient(p1 as X3.h_2)
      // Unlike most branches, this returns the helper's result for the byte instead of Unit.
      17 -> UnsungUpdateManager.formatHexByte(p1 as Byte)
      18 -> run {
        p1 as HttpsURLConnection
        Unit
      }
      19 -> run {
        p1 as HttpURLConnection
        Unit
      }
      20 -> {
        val element = p1 as H4.g_2
        // Acts as a filter: a u_2 element comes back unchanged and any other g_2 gives null.
        if (element is u_2) element else null
      }
      21 -> run {
        val install = p1 as e4.b
        install.a(d4.a_2.f, d4.c(3, null))
        install.a(d4.a_2.e, d4.d_2(2, null))
        Unit
      }
      22 -> run {
        val validator = p1 as p_2
        // Clears flag c and appends one g_2 to list a of the validator.
        validator.c = false
        validator.a.add(d4.g_2(2, null))
        Unit
      }
      23 -> run {
        val install = p1 as e4.b
        // The cast only checks that the config is a Y_2; its value is not used.
        install.b as Y_2
        install.a.k.f(k4.a_2.g, r_2(3, null, 5))
        Unit
      }
      24 -> run {
        val install = p1 as e4.b
        val config = install.b as p_2
        val rawCredential = config.a
        val realmName = config.b
        val confidenceBps = config.c
        val positioningId = E4.l_2.q0(rawCredential)
        val supportNegotiation = E4.l_2.q0(realmName)
        val throttled = confidenceBps
        install.a(e4.g_2.f, s_2(throttled, null))
        install.a(e4.g_2.e, X3.b(positioningId, null, 2))
        // The same q0 result for config.b feeds two t_2 hooks, which differ only in their last
        // argument, 0 or 1.
        install.a(d4.a_2.i, t_2(supportNegotiation, null, 0))
        install.a(d4.a_2.g, t_2(supportNegotiation, null, 1))
        Unit
      }
      // Joins the unweighted charsets, then the weighted ones with ";q=", into one comma-separated value.
      25 -> run {
        val install = p1 as e4.b
        val config = install.b as A_2
        val confidenceBps = config.b
        // Copies the weight map into a list of pairs, handling the empty and single-entry cases
        // without allocating an ArrayList.
        val trialNumbers = when {
          confidenceBps.isEmpty() -> emptyList<Pair<*, *>>()
          confidenceBps.size == 1 -> {
            val axis = confidenceBps.entries.iterator().next()
            Collections.singletonList(Pair(axis.key, axis.value))
          }
          else -> {
            val axis = confidenceBps.entries
            val out = ArrayList<Pair<*, *>>(confidenceBps.size).apply {
              axis.forEach { offeredItem ->
                add(Pair((offeredItem as Map.Entry<*, *>).key, (offeredItem as Map.Entry<*, *>).value))
              }
            }
            out
          }
        }
        val nListLiveCharGt1 = E4.l_2.t0(trialNumbers, E_2(1))
        val accessTokenCheck = config.a
        val registrationCypher = ArrayList<Charset>()
        // Charsets in config.a that have no entry in the weight map are treated as unweighted.
        accessTokenCheck.forEach { charsetId ->
          val forKey = charsetId as Charset
          if (!confidenceBps.containsKey(forKey)) {
            registrationCypher.add(charsetId)
          }
        }
        val useBlockTarget = E4.l_2.t0(registrationCypher, E_2(0))
        val chunk = StringBuilder()
        useBlockTarget.forEach { charsetId ->
          val charset = charsetId as Charset
          if (chunk.isNotEmpty()) chunk.append(",")
          chunk.append(z4.a_2.b(charset))
        }
        nListLiveCharGt1.forEach { offeredItem ->
          val charset = (offeredItem as Pair<*, *>).first as Charset
          val item = (offeredItem.second as Number).toFloat()
          if (chunk.isNotEmpty()) chunk.append(",")
          val key = item.toDouble()
          // Weights must lie in 0..1 inclusive. NaN also fails, because both comparisons are
          // false.
          if (!(0.0 <= key) || !(key <= 1.0)) {
            throw IllegalStateException("Check failed.")
          }
          chunk.append(z4.a_2.b(charset) + ";q=" + (S4.a_2.T(item * 100) / 100.0))
        }
        // If neither list produced a charset, the value becomes config.c alone.
        if (chunk.isEmpty()) {
          chunk.append(z4.a_2.b(config.c))
        }
        val charset = chunk.toString()
        // The charset passed on is the first unweighted one, else the first weighted one, else
        // Y4.a_2.a.
        val charSet = (E4.l_2.g0(useBlockTarget) as Charset?)
          ?: (E4.l_2.g0(nListLiveCharGt1) as Pair<*, *>?)?.first as Charset?
          ?: Y4.a_2.a
        install.a(d4.a_2.h, C_2(charset, charSet, null))
        install.a(e4.g_2.h, D_2(config.c, null))
        Unit
      }
      26 -> run {
        val install = p1 as e4.b
        val config = install.b as G_2
        // The config is cast but not used, and the hook is built from install itself.
        val hook = X3.b(install, null, 3)
        install.a(e4.g_2.e, hook)
        Unit
      }
      27 -> run {
        val install = p1 as e4.b
        val hook = X3.b(install, null, 4)
        install.a(d4.a_2.j, hook)
        Unit
      }
      28 -> run {
        val install = p1 as e4.b
        val config = install.b as S_2
        val socketTimeoutMillis = config.a
        val requestTimeoutMillis = config.b
        val connectTimeoutMillis = config.c
        // config.a, config.b and config.c are passed to d4.l_2 in that order.
        val hook = d4.l_2(socketTimeoutMillis, requestTimeoutMillis, connectTimeoutMillis, null)
        install.a(e4.g_2.e, hook)
        Unit
      }
      else -> {
        val install = p1 as e4.b
        val config = install.b as f4.b
        val format = config.b
        val formats = config.a
        // The send and receive hooks are built from the same install, config.b and config.a, and
        // go under e4.g_2.g and e4.g_2.h.
        val sendPipeline = f4.e_2(null, install, format, formats)
        install.a(e4.g_2.g, sendPipeline)
        val receivePipeline = f4.f_2(null, install, format, formats)
        install.a(e4.g_2.h, receivePipeline)
        Unit
      }
    }
}
