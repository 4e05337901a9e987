/*
 * A single zero-argument function object whose behavior is chosen by the integer kind, with each
 * branch casting the shared payload to the type it expects and running one small task. The tasks
 * include invalidating nodes, fetching input services, toggling state, resolving inherited
 * overrides, collecting member names, mapping annotation arguments and marking layout entries for
 * remeasure. Kind and payload are fixed at construction, and each invoke re-reads the payload, so
 * repeated calls run the branch again. A payload whose runtime type does not match its kind throws
 * ClassCastException. Any kind without a numbered branch falls through to the final case.
 */
package app.dispatch

import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.adapters.Adapter
import app.builtins.Constants
import app.classdata.Holder6
import app.components.Holder8
import app.constants.Pair2
import app.context.Filter
import app.context.Holder11
import app.deserialized.Holder10
import app.deserialized.Holder9
import app.deserialized.Info
import app.descriptors.CallableMember
import app.descriptors.FunctionMember
import app.descriptors.Member
import app.descriptors.Property2
import app.errors.Message
import app.errors.Messages
import app.graphics.Descriptors
import app.graphics.Graphics
import app.graphics.Holder2
import app.graphics.Holder3
import app.graphicslayer.LayerScope
import app.handshake.Holder5
import app.javaargs.Link
import app.javaargs.Raw2
import app.layout.Holder14
import app.lazytypes.Holder23
import app.lookahead.Holder12
import app.lookahead.Holder13
import app.names.Name
import app.names.Name2
import app.nameutils.Names
import app.node.Holder15
import app.node.Holder21
import app.node.Holder22
import app.node.NodeInvalidation
import app.overrides.Collector
import app.packages.Holder7
import app.payment.result.FailureResult
import app.platform.Holder24
import app.platform.PlatformHost
import app.protonames.Resolver
import app.reflectargs.ReflectArrayArgument
import app.reflectargs.ReflectEnumArgument
import flow.Completable
import app.runtime.StateValue
import app.scopebuilders.Parser
import app.scopehelpers.ScopeDescriptors
import app.scopes.DescriptorScope
import app.scopes.OverrideCollector
import app.scopes.Scope2
import app.scopes.Scope4
import app.scopes.Wrapper
import app.textinput.Holder
import app.toggle.Job
import app.toggle.Toggle
import app.toggle.ToggleState
import app.types.Holder20
import app.typesystem.Box
import app.typesystem.Holder16
import app.typesystem.Holder17
import app.typesystem.Holder18
import app.typesystem.Holder19
import app.utils.ListUtils
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

/**
 * Kind selects the branch in invoke and payload is the one argument that branch casts and uses;
 * both are public JVM fields and never change after construction.
 */
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Kind 29 has no numbered branch, so invoke takes the final case, which casts the owner; only
     * the owner becomes the payload.
     */
    constructor(owner: Holder24, host: PlatformHost) : this(29, owner)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val scope = payload as Scope
                // The cached state is cleared before the three invalidations run, and the branch
                // returns true rather than Unit.
                scope.cachedState = null
                NodeInvalidation.invalidateSemantics(scope)
                NodeInvalidation.invalidateMeasurement(scope)
                NodeInvalidation.invalidateDraw(scope)
                return true
            }
            1 -> {
                val holder = payload as Holder
                // The string is the standard input-method service name; the cast assumes the
                // view's context returns that service.
                return holder.view.context.getSystemService("input_method") as InputMethodManager
            }
            2 -> {
                val holder = payload as Holder
                // With fullEditor set to false, the connection is created as a minimal one bound
                // to the holder's view.
                return BaseInputConnection(holder.view, false)
            }
            3 -> {
                val state = (payload as Toggle).state
                // The stored value must already be a Boolean, or the cast fails; each call flips
                // it once.
                state.value = !(state.value as Boolean)
                return Unit
            }
            4 -> {
                NodeInvalidation.invalidateDraw(payload as Job)
                return Unit
            }
            5 -> return (payload as StateValue).value as ToggleState
            6 -> return payload as List<*>
            7 -> {
                val result = payload as FailureResult
                // Entries are appended in a fixed order: global level, optional migration level,
                // then one per user level. For example, with global "warn", migration "strict" and
                // user levels {a: ignore}, the result is ["warn", "under-migration:strict",
                // "@a:ignore"]. The 10 is only an initial capacity.
                return buildList(10) {
                    add(result.globalLevel.description)
                    val migrationLevel = result.migrationLevel
                    if (migrationLevel != null) {
                        add("under-migration:" + migrationLevel.description)
                    }
                    for ((key, level) in result.userDefinedLevels) {
                        add("@" + key + ":" + level.description)
                    }
                }.toTypedArray()
            }
            8 -> {
                val scope = payload as Scope2
                // The declared functions come first in the result, and the resolved overrides are
                // appended after them.
                val functions = scope.declaredFunctions()
                val overrides = ArrayList<FunctionMember>(3)
                val containingClass = scope.containingClass
                // All descriptors contributed by every supertype's member scope are gathered,
                // keeping only Member instances.
                val inherited = containingClass.typeConstructor().supertypes()
                    .flatMap { ScopeDescriptors.contributedDescriptors(it.memberScope(), null, 3) }
                    .filterIsInstance<Member>()
                for ((name, group) in inherited.groupBy { it.name }) {
                    // functions and other members are resolved separately
                    for ((isFunction, members) in group.groupBy { it is FunctionMember }) {
                        // Only function groups are matched against declared functions of the same
                        // name; other members resolve against an empty list, so they can only be
                        // inherited. The collector appends what it produces to overrides.
                        val declared = if (isFunction) functions.filter { it.name == name } else emptyList()
                        Collector.DEFAULT.resolveOverrides(
                            name,
                            members,
                            declared,
                            containingClass,
                            OverrideCollector(overrides, scope)
                        )
                    }
                }
                return functions + ListUtils.compact(overrides)
            }
            9 -> {
                // The payload is invoked on every call rather than cached, and a Wrapper is
                // unwrapped by one level only.
                val scope = (payload as Function0<*>).invoke() as DescriptorScope
                return if (scope is Wrapper) scope.unwrap() else scope
            }
            10 -> {
                val scope = payload as Scope4
                // Everything the worker scope contributes is passed through this scope's
                // substitution.
                return scope.substitute(ScopeDescriptors.contributedDescriptors(scope.workerScope, null, 3))
            }
            11 -> {
                val box = payload as Box
                return Box(box.substitution())
            }
            12 -> {
                // Only a Link argument can yield a retention, and it is then treated as an enum
                // argument whose constant name is looked up in the retention table.
                val enumArgument = (payload as Holder2).argument as? Link
                val retention = if (enumArgument != null) {
                    Graphics.retentionsByName[
                        Name.identifier((enumArgument as ReflectEnumArgument).value.name).asString()
                    ]
                } else {
                    null
                }
                val value = if (retention != null) {
                    Pair2(Name2.topLevel(Constants.annotationRetention), Name.identifier(retention.name))
                } else {
                    null
                }
                // The result is either a single-entry map keyed by the retention value or an empty
                // map when the argument or its name does not match.
                return if (value != null) mapOf(Descriptors.retentionValue to value) else emptyMap<Any?, Any?>()
            }
            13 -> {
                val argument = (payload as Holder3).argument
                // An array argument maps all of its elements, a single Link is wrapped in a
                // one-element list, and any other argument yields an empty map.
                val targets = when (argument) {
                    is Raw2 -> Graphics.mapTargets((argument as ReflectArrayArgument).elements())
                    is Link -> Graphics.mapTargets(listOf(argument))
                    else -> null
                }
                return if (targets != null) mapOf(Descriptors.targetValue to targets) else emptyMap<Any?, Any?>()
            }
            14 -> {
                val handshake = payload as Holder5
                // The chain must be non-null or this throws, and every certificate must be an
                // X509Certificate.
                return handshake.chain!!.certificates().map { it as X509Certificate }
            }
            15 -> {
                val classIds = (payload as Holder6).classIndex.classesById as LinkedHashMap<Name2, *>
                return classIds.keys
                    .filter { it.relativeName.parent().isRoot() && !Filter.excludedClassIds.contains(it) }
                    .map { it.shortName() }
            }
            16 -> {
                val scope = payload as Holder7
                val packageFragment = scope.packageFragment
                // Binary classes for which the factory returns null are skipped.
                val scopes = packageFragment.binaryClasses.values.mapNotNull {
                    (scope.context.components as Holder8).scopeFactory.createScope(packageFragment, it)
                }
                return Adapter.freeze(scopes).toTypedArray<DescriptorScope>()
            }
            17 -> {
                val builder = payload as Parser
                val names = HashSet<Name>()
                val classInfo = builder.owner as Info
                val typeConstructor = classInfo.typeConstructor
                val context = classInfo.context
                val classProto = classInfo.classProto
                for (supertype in typeConstructor.supertypes()) {
                    for (descriptor in ScopeDescriptors.contributedDescriptors(supertype.memberScope(), null, 3)) {
                        // Only properties and callable members of supertypes contribute names.
                        if (descriptor !is Property2 && descriptor !is CallableMember) {
                            continue
                        }
                        names.add(descriptor.name)
                    }
                }
                // Names of functions and properties in the class proto are resolved through the
                // context's name resolver by index.
                for (function in classProto.functionList) {
                    names.add(Names.getName(context.nameResolver as Resolver, function.nameIndex))
                }
                for (property in classProto.propertyList) {
                    names.add(Names.getName(context.nameResolver as Resolver, property.nameIndex))
                }
                // Adding the set to itself produces a new Set holding the same names.
                return names + names
            }
            18 -> {
                val scope = payload as Holder9
                val extraNames = scope.extraNames()
                // A null from extraNames makes the whole result null; otherwise the result is the
                // union of declared names, member-data keys and the extra names.
                return if (extraNames != null) {
                    scope.declaredNames() + scope.memberData.entriesByName.keys + extraNames
                } else {
                    null
                }
            }
            19 -> {
                val descriptor = payload as Holder10
                val context = descriptor.context
                // The annotations are loaded for the descriptor's container and copied into a
                // list.
                return (context.components as Holder11).annotationLoader
                    .loadAnnotations(descriptor.container, context.nameResolver as Resolver)
                    .toList()
            }
            20 -> {
                val entry = payload as Holder12
                // Only entries whose settled flag is false have their handle invalidated, and a
                // null handle is skipped.
                if (!(entry.settled.value as Boolean)) {
                    val handle = entry.scope
                    if (handle != null) {
                        (handle as Completable).invalidate()
                    }
                }
                return Unit
            }
            21 -> {
                val state = (payload as Holder13).state()
                val root = state.root
                val x = (root.layoutInfo() as Holder14).info.x
                // Work happens only when the root's x differs from the cached x; this branch does
                // not update the cached value.
                if (state.cachedX != x) {
                    val entries = state.pendingEntries
                    val elements = entries.elements
                    val metadata = entries.metadata
                    // Each metadata Long holds eight one-byte slot controls. When metadata has
                    // fewer than two Longs, lastGroup is negative and no group is scanned.
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            // groups whose slots are all empty or deleted are skipped
                            if ((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                // Before the last group, group minus lastGroup is negative, its
                                // inverse is non-negative and the shift gives 0, so count is 8. On
                                // the last group the inverse is -1 and the shift gives 1, so count
                                // is 7. With lastGroup 2, for example, groups 0 and 1 scan 8 slots
                                // and group 2 scans 7.
                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until count) {
                                    // a low byte below 0x80 marks an occupied slot
                                    if ((slots and 0xffL) < 128L) {
                                        (elements[(group shl 3) + slot] as Holder12).invalid = true
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) {
                                    // Only the last group has a count other than 8, so this ends
                                    // the scan there; the check against lastGroup below ends it
                                    // when the last group was skipped.
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // A root with a lookahead root asks for a lookahead remeasure, and any other
                    // root asks for a normal remeasure; in both cases the request is made only if
                    // one is not already pending.
                    if (root.lookaheadRoot != null) {
                        if (!root.layoutDelegate.lookaheadPending) {
                            Holder15.requestLookaheadRemeasure(root, false, 7)
                        }
                    } else if (!root.isMeasurePending()) {
                        Holder15.requestRemeasure(root, false, 7)
                    }
                }
                return Unit
            }
            22 -> return Holder16((payload as Holder17).descriptor())
            23 -> return Holder18.create((payload as Holder19).type)
            24 -> {
                val type = payload as Holder20
                // The error message carries the type's string form.
                return Messages.createError(Message.CANNOT_COMPUTE_ERASED_BOUND, type.toString())
            }
            25 -> {
                (payload as Holder21).refresh()
                return Unit
            }
            26 -> {
                val delegate = (payload as Holder15).layoutDelegate
                // The main pass is always marked layout-pending, while the lookahead pass is
                // marked only when it exists.
                delegate.mainPass.layoutPending = true
                val lookaheadPass = delegate.lookaheadPass
                if (lookaheadPass != null) {
                    lookaheadPass.layoutPending = true
                }
                return Unit
            }
            27 -> {
                val block = payload as (LayerScope) -> Unit
                val scope = Holder22.sharedScope
                block.invoke(scope)
                // The outline is rebuilt after the block runs, so it reflects any shape, size,
                // layout direction or density the block set on the scope.
                scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density)
                return Unit
            }
            28 -> {
                val provider = (payload as Holder23).provider
                // A null provider yields null instead of a list.
                return if (provider != null) provider.invoke() as List<*> else null
            }
            else -> {
                // The payload is only cast here, so a payload that is not a Holder24 throws;
                // otherwise the result is Unit.
                payload as Holder24
                return Unit
            }
        }
    }
}
