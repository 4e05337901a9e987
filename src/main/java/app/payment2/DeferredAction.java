package app.payment2;

import android.content.Context;
import android.widget.Toast;

import app.progress.TossOutcome;
import app.serial2.AliasNames;
import app.serial2.JsonFormat;
import app.ui.Toaster;

import callbacks.ResultCallback;

import collections.EmptyList;
import collections.EmptyMap;
import collections.Lists;
import collections.Maps;

import kotlin.Unit;

import descriptors.SerialDescriptor;
import descriptors.SerialKinds;

import flow.Completable;
import flow.ComposerState;
import flow.DeferredValue;
import flow.SlotReader;
import flow.SlotTable;
import flow.SlotTableKt;
import flow.ValueHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import internal.ObjectRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import jsonchecks.DescriptorChecks;

import responses.NiceResponse;

import serialization.SerializationFailure;

import slots.CompositionHolder;
import slots.SlotLocation;

import tooling.SlotTraversal;

/**
 * Action chosen by kind; state and argument are cast per kind. Every branch returns Unit except
 * kind 4, which returns a map, and the default, which returns a collection.
 */
public final class DeferredAction implements Function0 {
    public final int kind; // selects the action run by invoke()
    public final Object state;
    public final Object argument;

    public DeferredAction(int kind, Object state, Object argument) {
        this.kind = kind;
        this.state = state;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                NiceCatHandler handler = (NiceCatHandler) state;
                String message = (String) argument;
                // Same cancel as the dialog button, but with the caller-supplied message and
                // without disabling any button.
                handler.serialConnection.write(new byte[]{4});
                NiceResponse event = new NiceResponse(message, 268369915);
                handler.complete(event);
                return Unit.INSTANCE;
            }

            case 1: {
                ResultCallback callback = (ResultCallback) state;
                DeferredValue sink = (DeferredValue) argument;
                long[] metadata = callback.metadata;
                Object[] entries = callback.elements;
                // Each long in metadata packs eight one-byte slot markers; with fewer than two
                // longs no entry is visited.
                int limit = metadata.length - 2;

                // walk the packed metadata groups and visit every occupied slot
                if (limit >= 0) {
                    int index = 0;
                    while (true) {
                        long group = metadata[index];
                        // A byte counts here only when its top bit is set and its lowest bit is
                        // clear; the group is skipped when all eight bytes are like that.
                        if ((~group << 7 & group & -9187201950435737472L) != -9187201950435737472L) {
                            // Evaluates to 8 while index < limit and to 7 when index == limit, so
                            // the last group scans only seven slots and then ends the walk.
                            int slots = 8 - (~(index - limit) >>> 31);
                            for (int slot = 0; slot < slots; slot++) {
                                // A marker below 128 means the slot holds an entry.
                                if ((group & 255) < 128) {
                                    // Eight entries per group: index 2, slot 5 gives entry 21.
                                    int entryIndex = (index << 3) + slot;
                                    Object resumable = entries[entryIndex];
                                    ((Completable) sink).onElement(resumable);
                                }
                                group >>= 8;
                            }
                            if (slots != 8) {
                                break;
                            }
                        }
                        if (index == limit) {
                            break;
                        }
                        index++;
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ObjectRef holder = (ObjectRef) state;
                TossOutcome outcome = (TossOutcome) argument;
                Function1 listener = (Function1) holder.element;
                if (listener != null) {
                    listener.invoke(outcome);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Context context = (Context) state;
                CharSequence text = (CharSequence) argument;
                // Only one toast shows at a time: the previous one is cancelled, and the new one
                // is stored for the next call.
                Toast previous = Toaster.toast;
                if (previous != null) {
                    previous.cancel();
                }
                Toast createdToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                createdToast.show();
                Toaster.toast = createdToast;
                return Unit.INSTANCE;
            }
            case 4: {
                SerialDescriptor descriptor = (SerialDescriptor) state;
                JsonFormat group = (JsonFormat) argument;
                Map result = new LinkedHashMap();
                // Throws NullPointerException here if config is null.
                group.config.getClass();
                DescriptorChecks.verify(descriptor, group);
                int elemCount = descriptor.getElementsCount();
                for (int element = 0; element < elemCount; element++) {
                    Iterable annotations = descriptor.getElementAnnotations(element);
                    ArrayList matches = new ArrayList();
                    for (Object entry : annotations) {
                        if (entry instanceof AliasNames) {
                            matches.add(entry);
                        }
                    }
                    // singleOrNull gives null when an element has more than one AliasNames
                    // annotation, so that element is treated as having none.
                    AliasNames alias = (AliasNames) Lists.singleOrNull(matches);
                    if (alias != null) {
                        String[] suggestions = alias.names();
                        if (suggestions == null) continue;
                        for (String altName : suggestions) {
                            boolean isEnumContext = Intrinsics.areEqual(descriptor.getKind(), SerialKinds.ENUM);
                            String elemKind = isEnumContext ? "enum value" : "property";
                            // Each alias name maps to the index of the element declaring it. A
                            // name claimed twice, by the same or another element, aborts with a
                            // message naming both elements.
                            if (result.containsKey(altName)) {
                                throw new SerializationFailure("The suggested name '" + altName + "' for " + elemKind + " " + descriptor.getElementName(element) + " is already one of the names for " + elemKind + " " + descriptor.getElementName(((Number) Maps.getValue(altName, result)).intValue()) + " in " + descriptor);
                            }
                            result.put(altName, element);
                        }
                    }
                }
                // An empty result returns the shared EmptyMap instead of the new map.
                return result.isEmpty() ? EmptyMap.INSTANCE : result;
            }
            default: {
                // Finds the first group node or slot that is argument itself, or a ValueHolder
                // whose value is argument, compared by identity.
                ComposerState node = ((CompositionHolder) state).composer;
                SlotTable table = node.slotTable;
                boolean hasDelegates = node.active;
                Collection materialized = EmptyList.INSTANCE;

                if (hasDelegates) {
                    SlotReader reader = table.openReader();
                    SlotLocation coordinates = null;
                    try {
                        int currentGroup = 0;
                        int totalSlots = table.groupsSize;
                        searchLoop:
                        while (currentGroup < totalSlots) {
                            if (reader.isNode(currentGroup)) {
                                Object primary = reader.node(currentGroup);
                                boolean matched = primary == argument;
                                if (!matched) {
                                    boolean targetIsLazy = primary instanceof ValueHolder;
                                    ValueHolder target = targetIsLazy ? (ValueHolder) primary : null;
                                    matched = (target != null ? target.value : null) == argument;
                                }
                                if (matched) {
                                    coordinates = new SlotLocation(currentGroup, null);
                                    break;
                                }
                            }
                            int offset = SlotTableKt.dataIndex(reader.groups, currentGroup);
                            int nextGroup = currentGroup + 1;
                            // Groups are stored five ints each. Field 4 of the next group marks
                            // the end of this group's slots, and the last group runs to slotsSize;
                            // the slot count is boundary - offset.
                            int boundary = nextGroup < reader.groupsSize
                                    ? reader.groups[nextGroup * 5 + 4]
                                    : reader.slotsSize;
                            for (int g = 0; g < boundary - offset; g++) {
                                Object candidate = reader.groupGet(currentGroup, g);
                                boolean inner = candidate == argument;
                                if (!inner) {
                                    boolean isDeferred = candidate instanceof ValueHolder;
                                    ValueHolder deferred = isDeferred ? (ValueHolder) candidate : null;
                                    inner = (deferred != null ? deferred.value : null) == argument;
                                }
                                if (inner) {
                                    coordinates = new SlotLocation(currentGroup, g);
                                    break searchLoop;
                                }
                            }
                            currentGroup = nextGroup;
                        }
                    } finally {
                        // The reader is closed even if the search throws.
                        reader.close();
                    }

                    if (coordinates != null) {
                        int rootIndex = coordinates.group;
                        Integer deferredOffset = (Integer) coordinates.slot;
                        // Traversal runs only while the composer is still active; pendingItems are
                        // appended whenever a match was found.
                        if (node.active) {
                            SlotReader innerReader = table.openReader();
                            try {
                                materialized = SlotTraversal.collectFrom(innerReader, rootIndex, deferredOffset);
                            } finally {
                                innerReader.close();
                            }
                        }
                        materialized = Lists.plus(materialized, node.pendingItems());
                    }
                }
                // EmptyList when the composer is inactive or nothing matched.
                return materialized;
            }
        }
    }
}
