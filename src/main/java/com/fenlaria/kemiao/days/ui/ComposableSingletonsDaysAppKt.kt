/*
 * Each field here holds one composable lambda that is built once and then shared, so a call site
 * can pass the same object on every recomposition instead of allocating a new one. Every field
 * follows the same path. A singleton block's INSTANCE goes into composableLambdaInstance with an
 * integer key and the tracked flag set to false, and the returned wrapper is cast to the function
 * shape its caller expects. There are three kinds of shape: plain content taking a Composer and an
 * Int, content with a RowScope or LazyItemScope receiver, and content that takes an
 * AnimatedContentScope and a NavBackStackEntry. All fields are built together when the object is
 * first touched, and none is ever reassigned, so each keeps one identity for as long as the
 * process runs.
 */
package com.fenlaria.kemiao.days.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

// Cached composable lambda instances shared by the DaysApp screens.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$DaysAppKt` {

    /**
     * Callers invoke this field as lambda_1(composer, changed). The Int is the changed-flags word
     * of the Compose calling convention, which the runtime passes through so the block can decide
     * whether it may skip. The first argument to composableLambdaInstance is the integer key that
     * the runtime records for this lambda's group, and it serves only as an identity.
     */
    internal val lambda_1: Function2<Composer?, Int, Unit> = composableLambdaInstance(-962851416, false, `ComposableSingletons$DaysAppKt$1`.INSTANCE) as Function2<Composer?, Int, Unit>

    /**
     * The numeric suffix of the wrapped block class does not follow the field number: lambda_2
     * wraps $51 and lambda_10 wraps $2. To find the code a field runs, follow the class named in
     * its initializer rather than counting positions, and keep each field paired with its class
     * when moving declarations.
     */
    internal val lambda_2: Function2<Composer?, Int, Unit> = composableLambdaInstance(557537889, false, `ComposableSingletons$DaysAppKt$51`.INSTANCE) as Function2<Composer?, Int, Unit>

    /**
     * Passing false as the second argument tells the runtime not to track this wrapper for
     * invalidation. That holds up here because the wrapped block is a fixed INSTANCE that this
     * object never replaces. No change of block can occur that would need to trigger
     * recomposition.
     */
    internal val lambda_3: Function2<Composer?, Int, Unit> = composableLambdaInstance(1827142149, false, `ComposableSingletons$DaysAppKt$62`.INSTANCE) as Function2<Composer?, Int, Unit>

    /**
     * This Function4 shape has the same parameter order as a composable
     * AnimatedContentScope.(NavBackStackEntry) -> Unit with its Composer and changed flags
     * appended, which is the content form of a navigation-compose destination. The scope of the
     * running transition and the entry being shown arrive first, followed by the composer and the
     * flags.
     */
    internal val lambda_4: Function4<AnimatedContentScope?, NavBackStackEntry?, Composer?, Int, Unit> = composableLambdaInstance(87093404, false, `ComposableSingletons$DaysAppKt$73`.INSTANCE) as Function4<AnimatedContentScope?, NavBackStackEntry?, Composer?, Int, Unit>

    /**
     * Because the block is one shared INSTANCE, it cannot hold state per destination or per entry.
     * Values specific to a call reach it only through its arguments or through composition locals,
     * so the NavBackStackEntry argument is where any route data comes from.
     */
    internal val lambda_5: Function4<AnimatedContentScope?, NavBackStackEntry?, Composer?, Int, Unit> = composableLambdaInstance(1432847611, false, `ComposableSingletons$DaysAppKt$84`.INSTANCE) as Function4<AnimatedContentScope?, NavBackStackEntry?, Composer?, Int, Unit>

    internal val lambda_6: Function2<Composer?, Int, Unit> = composableLambdaInstance(879402363, false, `ComposableSingletons$DaysAppKt$95`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_7: Function2<Composer?, Int, Unit> = composableLambdaInstance(442299519, false, `ComposableSingletons$DaysAppKt$106`.INSTANCE) as Function2<Composer?, Int, Unit>

    /**
     * The RowScope shape runs when called as lambda_8(scope, composer, changed), with the scope as
     * the block's receiver. This is the form taken by Material slots laid out in a row, such as
     * the content of a Button, so the block can use row-only modifiers like weight.
     */
    internal val lambda_8: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1637224598, false, `ComposableSingletons$DaysAppKt$117`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_9: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1191934036, false, `ComposableSingletons$DaysAppKt$128`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    /**
     * The cast fixes only the static type. Generic arguments are erased, so if the declared
     * receiver and the block disagreed, nothing would fail at this line; a ClassCastException
     * would surface only when the lambda is first invoked.
     */
    internal val lambda_10: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1227697341, false, `ComposableSingletons$DaysAppKt$2`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_11: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1479846043, false, `ComposableSingletons$DaysAppKt$13`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_12: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-829591947, false, `ComposableSingletons$DaysAppKt$24`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_13: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1056918532, false, `ComposableSingletons$DaysAppKt$35`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    /**
     * No initializer reads another field, so the order of declarations does not affect what any
     * field holds. Fields are still built top to bottom, so lambda_1 exists before lambda_14 is
     * assigned.
     */
    internal val lambda_14: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1356961143, false, `ComposableSingletons$DaysAppKt$45`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_15: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-687992759, false, `ComposableSingletons$DaysAppKt$46`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_16: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1711597018, false, `ComposableSingletons$DaysAppKt$47`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_17: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(925916883, false, `ComposableSingletons$DaysAppKt$48`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    /**
     * Each val returns the same object on every read, so Compose's parameter comparison sees an
     * equal lambda on every recomposition. A composable that receives lambda_18 as content can
     * therefore still be skipped when its other arguments are unchanged.
     */
    internal val lambda_18: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1710684890, false, `ComposableSingletons$DaysAppKt$49`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_19: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-2038242490, false, `ComposableSingletons$DaysAppKt$50`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_20: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1758236695, false, `ComposableSingletons$DaysAppKt$52`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    /**
     * The internal modifier keeps these fields visible only inside this module. They stay out of
     * the public API, and a rename needs to cover only this module's references.
     */
    internal val lambda_21: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1733232447, false, `ComposableSingletons$DaysAppKt$53`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_22: Function2<Composer?, Int, Unit> = composableLambdaInstance(1744476970, false, `ComposableSingletons$DaysAppKt$54`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_23: Function2<Composer?, Int, Unit> = composableLambdaInstance(1507859145, false, `ComposableSingletons$DaysAppKt$55`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_24: Function2<Composer?, Int, Unit> = composableLambdaInstance(1271241320, false, `ComposableSingletons$DaysAppKt$56`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_25: Function2<Composer?, Int, Unit> = composableLambdaInstance(1034623495, false, `ComposableSingletons$DaysAppKt$57`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_26: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1529969903, false, `ComposableSingletons$DaysAppKt$58`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_27: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1312789971, false, `ComposableSingletons$DaysAppKt$59`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_28: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-786232796, false, `ComposableSingletons$DaysAppKt$60`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_29: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1146692507, false, `ComposableSingletons$DaysAppKt$61`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_30: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1434774648, false, `ComposableSingletons$DaysAppKt$63`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_31: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-108034015, false, `ComposableSingletons$DaysAppKt$64`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_32: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1168384622, false, `ComposableSingletons$DaysAppKt$65`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_33: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-325161095, false, `ComposableSingletons$DaysAppKt$66`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_34: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1477953802, false, `ComposableSingletons$DaysAppKt$67`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_35: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1124959003, false, `ComposableSingletons$DaysAppKt$68`.INSTANCE) as Function2<Composer?, Int, Unit>

    /**
     * Reading any single field, such as lambda_36, runs the initializers of all 138 fields at
     * once, because they are properties of one object that is initialized as a whole on first
     * access. That cost is paid once per process, on whichever screen touches the object first.
     */
    internal val lambda_36: Function2<Composer?, Int, Unit> = composableLambdaInstance(1231468996, false, `ComposableSingletons$DaysAppKt$69`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_37: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1341200401, false, `ComposableSingletons$DaysAppKt$70`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_38: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1801571808, false, `ComposableSingletons$DaysAppKt$71`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_39: Function2<Composer?, Int, Unit> = composableLambdaInstance(1345543973, false, `ComposableSingletons$DaysAppKt$72`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_40: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1697513348, false, `ComposableSingletons$DaysAppKt$74`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_41: Function2<Composer?, Int, Unit> = composableLambdaInstance(1143004181, false, `ComposableSingletons$DaysAppKt$75`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_42: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(157724207, false, `ComposableSingletons$DaysAppKt$76`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_43: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1661132197, false, `ComposableSingletons$DaysAppKt$77`.INSTANCE) as Function2<Composer?, Int, Unit>

    /**
     * If two threads reach this object at the same moment, the JVM runs its initialization once
     * and the other thread waits. A completed read therefore never sees a half-built object or a
     * field that is still null.
     */
    internal val lambda_44: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1126962030, false, `ComposableSingletons$DaysAppKt$78`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_45: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1075048526, false, `ComposableSingletons$DaysAppKt$79`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_46: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1021220513, false, `ComposableSingletons$DaysAppKt$80`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_47: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1827927414, false, `ComposableSingletons$DaysAppKt$81`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_48: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(809931625, false, `ComposableSingletons$DaysAppKt$82`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_49: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-847176632, false, `ComposableSingletons$DaysAppKt$83`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_50: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-495122394, false, `ComposableSingletons$DaysAppKt$85`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_51: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1130791600, false, `ComposableSingletons$DaysAppKt$86`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_52: Function2<Composer?, Int, Unit> = composableLambdaInstance(-815679481, false, `ComposableSingletons$DaysAppKt$87`.INSTANCE) as Function2<Composer?, Int, Unit>

    /**
     * The LazyItemScope shape is the content form of an item in a lazy list. Calling
     * lambda_53(itemScope, composer, changed) gives the block a receiver that offers modifiers
     * such as fillParentMaxWidth, which size content relative to the list's viewport.
     */
    internal val lambda_53: Function3<LazyItemScope?, Composer?, Int, Unit> = composableLambdaInstance(-168457722, false, `ComposableSingletons$DaysAppKt$88`.INSTANCE) as Function3<LazyItemScope?, Composer?, Int, Unit>

    internal val lambda_54: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(913455322, false, `ComposableSingletons$DaysAppKt$89`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_55: Function2<Composer?, Int, Unit> = composableLambdaInstance(-2050319903, false, `ComposableSingletons$DaysAppKt$90`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_56: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1072992611, false, `ComposableSingletons$DaysAppKt$91`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_57: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1999342612, false, `ComposableSingletons$DaysAppKt$92`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_58: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(651330425, false, `ComposableSingletons$DaysAppKt$93`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_59: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1958097621, false, `ComposableSingletons$DaysAppKt$94`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_60: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(193510796, false, `ComposableSingletons$DaysAppKt$96`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_61: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1254830503, false, `ComposableSingletons$DaysAppKt$97`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_62: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1736171464, false, `ComposableSingletons$DaysAppKt$98`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_63: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(710720457, false, `ComposableSingletons$DaysAppKt$99`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    /**
     * This is the plain content shape again. With no receiver, it fits any composable () -> Unit
     * slot such as a label or an icon parameter, and the calling composable supplies the composer
     * and the changed flags.
     */
    internal val lambda_64: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1334384547, false, `ComposableSingletons$DaysAppKt$100`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_65: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(620949345, false, `ComposableSingletons$DaysAppKt$101`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_66: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1534556466, false, `ComposableSingletons$DaysAppKt$102`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_67: Function2<Composer?, Int, Unit> = composableLambdaInstance(-2034826276, false, `ComposableSingletons$DaysAppKt$103`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_68: Function2<Composer?, Int, Unit> = composableLambdaInstance(327826245, false, `ComposableSingletons$DaysAppKt$104`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_69: Function2<Composer?, Int, Unit> = composableLambdaInstance(-157119004, false, `ComposableSingletons$DaysAppKt$105`.INSTANCE) as Function2<Composer?, Int, Unit>

    /**
     * The names lambda_1 through lambda_138 are positional labels and say nothing about what each
     * lambda shows. Kotlin resolves them by name, so a rename must be made together with every
     * reference to the field.
     */
    internal val lambda_70: Function2<Composer?, Int, Unit> = composableLambdaInstance(-642064253, false, `ComposableSingletons$DaysAppKt$107`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_71: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1127009502, false, `ComposableSingletons$DaysAppKt$108`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_72: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1611954751, false, `ComposableSingletons$DaysAppKt$109`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_73: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1431677384, false, `ComposableSingletons$DaysAppKt$110`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_74: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(2124706036, false, `ComposableSingletons$DaysAppKt$111`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_75: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(936791483, false, `ComposableSingletons$DaysAppKt$112`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_76: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(2042461578, false, `ComposableSingletons$DaysAppKt$113`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_77: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1938649905, false, `ComposableSingletons$DaysAppKt$114`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_78: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1997012192, false, `ComposableSingletons$DaysAppKt$115`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_79: Function2<Composer?, Int, Unit> = composableLambdaInstance(507587671, false, `ComposableSingletons$DaysAppKt$116`.INSTANCE) as Function2<Composer?, Int, Unit>

    /**
     * If a block INSTANCE throws during its own static setup, the exception escapes this object's
     * initializer as ExceptionInInitializerError. Every later access to any field here then throws
     * NoClassDefFoundError instead of retrying.
     */
    internal val lambda_80: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1574963688, false, `ComposableSingletons$DaysAppKt$118`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_81: Function2<Composer?, Int, Unit> = composableLambdaInstance(637452249, false, `ComposableSingletons$DaysAppKt$119`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_82: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1369514256, false, `ComposableSingletons$DaysAppKt$120`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_83: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1594425620, false, `ComposableSingletons$DaysAppKt$121`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_84: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-871729781, false, `ComposableSingletons$DaysAppKt$122`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_85: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1353388179, false, `ComposableSingletons$DaysAppKt$123`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_86: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1594816066, false, `ComposableSingletons$DaysAppKt$124`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    /**
     * A field typed Function2 takes exactly a composer and flags, so it can stand in only for
     * content without a receiver. Passing it where a RowScope receiver is expected does not
     * compile, and that is how the declared shape guards each call site.
     */
    internal val lambda_87: Function2<Composer?, Int, Unit> = composableLambdaInstance(493518297, false, `ComposableSingletons$DaysAppKt$125`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_88: Function2<Composer?, Int, Unit> = composableLambdaInstance(2015656296, false, `ComposableSingletons$DaysAppKt$126`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_89: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1090138799, false, `ComposableSingletons$DaysAppKt$127`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_90: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-116161897, false, `ComposableSingletons$DaysAppKt$129`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_91: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-85215032, false, `ComposableSingletons$DaysAppKt$130`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_92: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-320531963, false, `ComposableSingletons$DaysAppKt$131`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_93: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(419757270, false, `ComposableSingletons$DaysAppKt$132`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    /**
     * The Function2 and Function3 fields all hold the same wrapper kind, which implements several
     * FunctionN interfaces. The arity chosen in the cast decides which invoke callers reach, so
     * lambda_94(composer, 0) uses the two-argument form, which forwards the composer and the flags
     * to the block.
     */
    internal val lambda_94: Function2<Composer?, Int, Unit> = composableLambdaInstance(544913009, false, `ComposableSingletons$DaysAppKt$133`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_95: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1813589632, false, `ComposableSingletons$DaysAppKt$134`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_96: Function2<Composer?, Int, Unit> = composableLambdaInstance(1163428329, false, `ComposableSingletons$DaysAppKt$135`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_97: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1543660519, false, `ComposableSingletons$DaysAppKt$136`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_98: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1569899864, false, `ComposableSingletons$DaysAppKt$137`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_99: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1543748331, false, `ComposableSingletons$DaysAppKt$138`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_100: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(572276838, false, `ComposableSingletons$DaysAppKt$3`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_101: Function2<Composer?, Int, Unit> = composableLambdaInstance(1552744321, false, `ComposableSingletons$DaysAppKt$4`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_102: Function2<Composer?, Int, Unit> = composableLambdaInstance(967244304, false, `ComposableSingletons$DaysAppKt$5`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_103: Function2<Composer?, Int, Unit> = composableLambdaInstance(558581497, false, `ComposableSingletons$DaysAppKt$6`.INSTANCE) as Function2<Composer?, Int, Unit>

    /**
     * The same object is handed to every item call, so a list that uses this lambda for many items
     * allocates no content lambda per item. The signature carries only the scope, so nothing
     * passed here tells the block which item it is drawing.
     */
    internal val lambda_104: Function3<LazyItemScope?, Composer?, Int, Unit> = composableLambdaInstance(1060657730, false, `ComposableSingletons$DaysAppKt$7`.INSTANCE) as Function3<LazyItemScope?, Composer?, Int, Unit>

    internal val lambda_105: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-37886096, false, `ComposableSingletons$DaysAppKt$8`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_106: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-121803335, false, `ComposableSingletons$DaysAppKt$9`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_107: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1637890054, false, `ComposableSingletons$DaysAppKt$10`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_108: Function2<Composer?, Int, Unit> = composableLambdaInstance(195664640, false, `ComposableSingletons$DaysAppKt$11`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_109: Function2<Composer?, Int, Unit> = composableLambdaInstance(1417883319, false, `ComposableSingletons$DaysAppKt$12`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_110: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-974842715, false, `ComposableSingletons$DaysAppKt$14`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_111: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1962945436, false, `ComposableSingletons$DaysAppKt$15`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_112: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(63028957, false, `ComposableSingletons$DaysAppKt$16`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_113: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1755278353, false, `ComposableSingletons$DaysAppKt$17`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_114: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1572836642, false, `ComposableSingletons$DaysAppKt$18`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_115: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1407786115, false, `ComposableSingletons$DaysAppKt$19`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_116: Function2<Composer?, Int, Unit> = composableLambdaInstance(945002716, false, `ComposableSingletons$DaysAppKt$20`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_117: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-736675408, false, `ComposableSingletons$DaysAppKt$21`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_118: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(59359513, false, `ComposableSingletons$DaysAppKt$22`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_119: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(35384942, false, `ComposableSingletons$DaysAppKt$23`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_120: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1306191229, false, `ComposableSingletons$DaysAppKt$25`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_121: Function2<Composer?, Int, Unit> = composableLambdaInstance(340397186, false, `ComposableSingletons$DaysAppKt$26`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_122: Function2<Composer?, Int, Unit> = composableLambdaInstance(-428420205, false, `ComposableSingletons$DaysAppKt$27`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_123: Function2<Composer?, Int, Unit> = composableLambdaInstance(1330180618, false, `ComposableSingletons$DaysAppKt$28`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_124: Function2<Composer?, Int, Unit> = composableLambdaInstance(851653605, false, `ComposableSingletons$DaysAppKt$29`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_125: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-948357402, false, `ComposableSingletons$DaysAppKt$30`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_126: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1380055709, false, `ComposableSingletons$DaysAppKt$31`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_127: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1949348770, false, `ComposableSingletons$DaysAppKt$32`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_128: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1691616763, false, `ComposableSingletons$DaysAppKt$33`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_129: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-2085773202, false, `ComposableSingletons$DaysAppKt$34`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_130: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(-1741867490, false, `ComposableSingletons$DaysAppKt$36`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    internal val lambda_131: Function3<RowScope?, Composer?, Int, Unit> = composableLambdaInstance(1006481583, false, `ComposableSingletons$DaysAppKt$37`.INSTANCE) as Function3<RowScope?, Composer?, Int, Unit>

    /**
     * Each wrapper keeps a reference to its block INSTANCE. As a result, every block stays
     * reachable for as long as this object does, and none can be collected apart from the others.
     */
    internal val lambda_132: Function2<Composer?, Int, Unit> = composableLambdaInstance(-2051210535, false, `ComposableSingletons$DaysAppKt$38`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_133: Function2<Composer?, Int, Unit> = composableLambdaInstance(-1585169150, false, `ComposableSingletons$DaysAppKt$39`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_134: Function2<Composer?, Int, Unit> = composableLambdaInstance(864964446, false, `ComposableSingletons$DaysAppKt$40`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_135: Function2<Composer?, Int, Unit> = composableLambdaInstance(733325895, false, `ComposableSingletons$DaysAppKt$41`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_136: Function2<Composer?, Int, Unit> = composableLambdaInstance(125481697, false, `ComposableSingletons$DaysAppKt$42`.INSTANCE) as Function2<Composer?, Int, Unit>

    internal val lambda_137: Function2<Composer?, Int, Unit> = composableLambdaInstance(1836132544, false, `ComposableSingletons$DaysAppKt$43`.INSTANCE) as Function2<Composer?, Int, Unit>

    /**
     * This is the last field in the object. A lambda appended after it needs its own key, a block
     * INSTANCE, and a declared shape whose receiver and argument count match that block, because
     * the unchecked cast will not verify the match.
     */
    internal val lambda_138: Function2<Composer?, Int, Unit> = composableLambdaInstance(-748183905, false, `ComposableSingletons$DaysAppKt$44`.INSTANCE) as Function2<Composer?, Int, Unit>
}
