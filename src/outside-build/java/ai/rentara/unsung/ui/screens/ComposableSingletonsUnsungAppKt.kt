/*
 * Holds forty-eight module-internal fields, each built by passing an integer constant, one
 * UnsungAppLambda object and false to a0.a_2. Each field is declared either Q4.e_2 or Q4.f_2.
 * Because the fields live in a Kotlin object, all of them are created together when the object is
 * first accessed, and later reads reuse those same values without calling a0.a_2 again.
 */
package ai.rentara.unsung.ui.screens

// Singleton composable lambdas used by the UnsungApp screens, each wrapped
// once with its fixed key so it can be shared across recompositions.

object `ComposableSingletons$UnsungAppKt` {


  /**
   * Each field pairs its own integer constant with its argument, and no two fields in this object
   * share a constant, so a copied line keeps that true only if its constant is changed too.
   */
  internal val lambda_1: Q4.e_2 = a0.a_2(-1695148042, UnsungAppLambda1, false)

  internal val lambda_2: Q4.e_2 = a0.a_2(-1709541768, UnsungAppLambda12, false)

  internal val lambda_3: Q4.e_2 = a0.a_2(1441151702, UnsungAppLambda23, false)

  internal val lambda_4: Q4.e_2 = a0.a_2(-679734227, UnsungAppLambda34, false)

  internal val lambda_5: Q4.e_2 = a0.a_2(874544918, UnsungAppLambda44, false)

  internal val lambda_6: Q4.e_2 = a0.a_2(1177432309, UnsungAppLambda45, false)

  internal val lambda_7: Q4.e_2 = a0.a_2(1480319700, UnsungAppLambda46, false)

  internal val lambda_8: Q4.e_2 = a0.a_2(1783207091, UnsungAppLambda47, false)

  internal val lambda_9: Q4.e_2 = a0.a_2(-1162784316, UnsungAppLambda48, false)

  /**
   * Field numbers do not follow argument numbers: lambda_10 takes UnsungAppLambda2, while lambda_2
   * takes UnsungAppLambda12, so find a field by its argument rather than by counting lines.
   */
  internal val lambda_10: Q4.f_2 = a0.a_2(-639452343, UnsungAppLambda2, false)

  internal val lambda_11: Q4.f_2 = a0.a_2(-161650166, UnsungAppLambda3, false)

  internal val lambda_12: Q4.f_2 = a0.a_2(-1412594473, UnsungAppLambda4, false)

  internal val lambda_13: Q4.f_2 = a0.a_2(88451113, UnsungAppLambda5, false)

  internal val lambda_14: Q4.f_2 = a0.a_2(-1162493194, UnsungAppLambda6, false)

  internal val lambda_15: Q4.f_2 = a0.a_2(-654209939, UnsungAppLambda7, false)

  internal val lambda_16: Q4.f_2 = a0.a_2(40470135, UnsungAppLambda8, false)

  internal val lambda_17: Q4.f_2 = a0.a_2(-1063465326, UnsungAppLambda9, false)

  internal val lambda_18: Q4.f_2 = a0.a_2(1336763785, UnsungAppLambda10, false)

  internal val lambda_19: Q4.f_2 = a0.a_2(615844363, UnsungAppLambda11, false)

  /**
   * lambda_20 breaks the run by taking UnsungAppLambda13 and is declared Q4.e_2 among Q4.f_2
   * fields; the declared type is chosen per field, since the same call shape fills fields of both
   * types.
   */
  internal val lambda_20: Q4.e_2 = a0.a_2(-117722672, UnsungAppLambda13, false)

  internal val lambda_21: Q4.f_2 = a0.a_2(352955544, UnsungAppLambda14, false)

  internal val lambda_22: Q4.f_2 = a0.a_2(-484559660, UnsungAppLambda15, false)

  internal val lambda_23: Q4.e_2 = a0.a_2(-955144933, UnsungAppLambda16, false)

  internal val lambda_24: Q4.e_2 = a0.a_2(-1338681846, UnsungAppLambda17, false)

  internal val lambda_25: Q4.e_2 = a0.a_2(478884161, UnsungAppLambda18, false)

  internal val lambda_26: Q4.f_2 = a0.a_2(1580256836, UnsungAppLambda19, false)

  internal val lambda_27: Q4.f_2 = a0.a_2(-756473519, UnsungAppLambda20, false)

  internal val lambda_28: Q4.f_2 = a0.a_2(1120700748, UnsungAppLambda21, false)

  internal val lambda_29: Q4.f_2 = a0.a_2(509431690, UnsungAppLambda22, false)

  internal val lambda_30: Q4.e_2 = a0.a_2(-741154139, UnsungAppLambda24, false)

  internal val lambda_31: Q4.e_2 = a0.a_2(101114164, UnsungAppLambda25, false)

  internal val lambda_32: Q4.f_2 = a0.a_2(1611449895, UnsungAppLambda26, false)

  internal val lambda_33: Q4.f_2 = a0.a_2(-1736479515, UnsungAppLambda27, false)

  internal val lambda_34: Q4.e_2 = a0.a_2(-105066176, UnsungAppLambda28, false)

  internal val lambda_35: Q4.e_2 = a0.a_2(-1084670478, UnsungAppLambda29, false)

  internal val lambda_36: Q4.e_2 = a0.a_2(-512245989, UnsungAppLambda30, false)

  internal val lambda_37: Q4.e_2 = a0.a_2(205068267, UnsungAppLambda31, false)

  internal val lambda_38: Q4.e_2 = a0.a_2(538252692, UnsungAppLambda32, false)

  internal val lambda_39: Q4.e_2 = a0.a_2(-1452460759, UnsungAppLambda33, false)

  /**
   * The argument jumps from UnsungAppLambda33 to 35 because UnsungAppLambda34 is already taken by
   * lambda_4 near the top.
   */
  internal val lambda_40: Q4.e_2 = a0.a_2(-218562683, UnsungAppLambda35, false)

  internal val lambda_41: Q4.f_2 = a0.a_2(-1186244604, UnsungAppLambda36, false)

  internal val lambda_42: Q4.f_2 = a0.a_2(-689166919, UnsungAppLambda37, false)

  internal val lambda_43: Q4.f_2 = a0.a_2(1883797691, UnsungAppLambda38, false)

  /**
   * The last five fields take UnsungAppLambda39 to 43 in order, since 44 to 48 were taken by
   * lambda_5 to lambda_9.
   */
  internal val lambda_44: Q4.e_2 = a0.a_2(136148160, UnsungAppLambda39, false)

  internal val lambda_45: Q4.e_2 = a0.a_2(1870133849, UnsungAppLambda40, false)

  internal val lambda_46: Q4.e_2 = a0.a_2(-303050986, UnsungAppLambda41, false)

  internal val lambda_47: Q4.e_2 = a0.a_2(326947792, UnsungAppLambda42, false)

  /**
   * Across all fields, each argument from UnsungAppLambda1 to UnsungAppLambda48 appears exactly
   * once, and the highest, UnsungAppLambda48, belongs to lambda_9.
   */
  internal val lambda_48: Q4.e_2 = a0.a_2(-1489148900, UnsungAppLambda43, false)
}
