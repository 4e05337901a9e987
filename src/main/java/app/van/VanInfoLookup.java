/*
 * Finds, for one session, the entry of a VanAgent's agent list and the entry of its support list
 * that match the session's vanName, and pairs them into a VanState. invoke copies the agent and
 * session into a new instance and runs invokeSuspend at once, which returns the VanState directly
 * and never suspends. Both lists use the same rules: match the name ignoring case, prefer an entry
 * whose terminal type matches, and otherwise fall back to a blank placeholder.
 */
package app.van;

import com.norretix.cloudpos.api.model.VanAgent;
import com.norretix.cloudpos.api.model.VanInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.network2.VanProviderResolver;
import app.van2.VanSession;
import app.van2.VanState;

import java.util.ArrayList;
import java.util.Iterator;

public final class VanInfoLookup extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * invoke sets these on the copy it creates, not on the instance it is called on.
     */
    public VanAgent vanAgent;
    public VanSession vanSession;
    public final VanViewModel viewModel;

    public VanInfoLookup(VanViewModel vanViewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = vanViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A new instance per call keeps each call's agent and session apart, so reusing this
        // lambda for many value pairs never mixes their inputs; obj3 is the caller's continuation.
        VanInfoLookup lambda = new VanInfoLookup(this.viewModel, (Continuation) obj3);
        lambda.vanAgent = (VanAgent) obj;
        lambda.vanSession = (VanSession) obj2;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        VanAgent vanAgent = this.vanAgent;
        VanSession vanSession = this.vanSession;
        VanProviderResolver vanProviderResolver = this.viewModel.vanRepository;
        String str = vanSession.vanName;
        String str2 = vanSession.deviceType;
        vanProviderResolver.getClass();
        // Kotlin's parameter checks throw at once if the agent or vanName is null, before either
        // list is read.
        Intrinsics.checkNotNullParameter(vanAgent, "vanAgent");
        Intrinsics.checkNotNullParameter(str, "vanName");
        VanInfo vanInfo = null;
        if (StringsKt.isBlank(str)) {
            vanInfo = null;
        } else {
            Iterable<VanInfo> agent = vanAgent.getAgent();
            ArrayList arrayList = new ArrayList();
            // Example: entries ABC with terminal type X and abc with type Y, vanName abc,
            // deviceType Y: both pass this case-insensitive filter and the loop below picks abc/Y;
            // with deviceType Z neither type matches, so the first, ABC/X, is taken.
            for (Object obj2 : agent) {
                if (StringsKt.equals(((VanInfo) obj2).getName(), str, true)) {
                    arrayList.add(obj2);
                }
            }
            Iterator it = arrayList.iterator();
            Object match;
            while (true) {
                if (!it.hasNext()) {
                    match = null;
                    break;
                }
                match = it.next();
                // areEqual compares terminal types exactly and null-safely, so a null deviceType
                // matches only an entry whose terminal type is also null.
                if (Intrinsics.areEqual(((VanInfo) match).getVanTerminalType(), str2)) {
                    break;
                }
            }
            vanInfo = (VanInfo) match;
            if (vanInfo == null) {
                vanInfo = (VanInfo) CollectionsKt.firstOrNull(arrayList);
            }
        }
        if (vanInfo == null) {
            // The placeholder keeps the agent half of VanState non-null when the name is blank or
            // nothing matched.
            vanInfo = new VanInfo("", "", "", "", "", null);
        }
        String str3 = vanSession.vanName;
        vanProviderResolver.getClass();
        Intrinsics.checkNotNullParameter(str3, "vanName");
        VanInfo info2 = null;
        // The support list is searched independently, so the two halves of the VanState may come
        // from different entries or one may be a placeholder.
        if (!StringsKt.isBlank(str3)) {
            Iterable<VanInfo> support = vanAgent.getSupport();
            ArrayList supportList = new ArrayList();
            for (Object obj2 : support) {
                if (StringsKt.equals(((VanInfo) obj2).getName(), str3, true)) {
                    supportList.add(obj2);
                }
            }
            for (Object obj2 : supportList) {
                if (Intrinsics.areEqual(((VanInfo) obj2).getVanTerminalType(), str2)) {
                    info2 = (VanInfo) obj2;
                    break;
                }
            }
            if (info2 == null) {
                info2 = (VanInfo) CollectionsKt.firstOrNull(supportList);
            }
        }
        if (info2 == null) {
            info2 = new VanInfo("", "", "", "", "", null);
        }
        return new VanState(vanInfo, info2);
    }
}
