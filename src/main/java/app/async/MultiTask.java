/*
 * Runs one of many small, unrelated jobs, chosen by the kind value fixed at construction, through
 * the single no-argument method a(). Each branch casts the shared arg to the type it needs, so
 * each kind must be paired with a matching argument. The branches do different things: some
 * compute a value, some call another object for its side effect, some walk a node tree, and one
 * copies an object by reflection. Anything thrown inside any branch leaves a() unchanged through
 * sneakyThrow, so checked exceptions pass without being declared.
 */
package app.async;

import android.os.Trace;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MultiTask extends hg.n_2 implements gg.a_2 {

	/**
	 * Selects the switch branch; 0 to 21 are handled explicitly, and any other value falls to the
	 * default branch, which casts arg to mi.u0_2.
	 */
	public final int kind;
	/**
	 * Read only by the branch that kind selects; a mismatched pair fails with a
	 * ClassCastException, which is rethrown like any other failure.
	 */
	public final Object arg;

	public MultiTask(int kind, Object arg) {
		super(0);
		this.kind = kind;
		this.arg = arg;
	}

	@Override
	public Object a() {
		try {
			switch (kind) {
				case 0:
					((gg.a_2) ((hg.b0_2) arg).e).a();
					return sf.r_2.a;
				case 1:
					{
						qg.b0_2 receiver = (qg.b0_2) arg;
						return qg.m1_2.a(receiver.a());
					}
				case 2:
					return new qg.e0_2((qg.f0_2) arg);
				case 3:
					return new qg.g0_2((qg.h0_2) arg);
				case 4:
					return new qg.i0_2((qg.j0_2) arg);
				case 5:
					{
						Iterable iterable = ((qg.k1_2) arg).e.getUpperBounds();
						hg.l_2.e(iterable, "descriptor.upperBounds");
						Iterable bounds = iterable;
						// Builds one qg.j1_2 per upper bound, in the bounds' iteration order, with
						// null as its second argument.
						Collection destination = new ArrayList(tf.r_2.C0(iterable, 10));
						Iterator iterator = bounds.iterator();
						while (iterator.hasNext()) {
							Object item = iterator.next();
							mi.y_2 it = (mi.y_2) item;
							destination.add(new qg.j1_2(it, null));
						}
						return destination;
					}
				case 6:
					{
						File fileToCreate = (File) arg;
						synchronized (r3.f0_2.e) {
							// The removal happens while holding the lock on r3.f0_2.e, and it is
							// keyed by the absolute path, so a relative File and an absolute File
							// for the same location remove the same entry.
							r3.f0_2.d.remove(fileToCreate.getAbsolutePath());
						}
						return sf.r_2.a;
					}
				case 7:
					((zi.k0_2) arg).a();
					return sf.r_2.a;
				case 8:
					{
						// Adds up key.hashCode()*127 XOR the value's hash over all entries, using
						// content hashes for arrays so arrays with equal contents count equally; a
						// sum does not depend on entry order, and int overflow wraps. Example: an
						// empty map gives 0, and a single entry "a" to Integer 1 gives 97*127 =
						// 12319, XOR 1 = 12318.
						int result = 0;
						Iterable entries = ((Map) arg).entrySet();
						for (Object item : entries) {
							Map.Entry entry = (Map.Entry) item;
							String key = (String) entry.getKey();
							Object value = entry.getValue();
							result += ((key.hashCode()) * 127) ^ ((value instanceof boolean[]) ? Arrays.hashCode((boolean[]) value) : ((value instanceof char[]) ? Arrays.hashCode((char[]) value) : ((value instanceof byte[]) ? Arrays.hashCode((byte[]) value) : ((value instanceof short[]) ? Arrays.hashCode((short[]) value) : ((value instanceof int[]) ? Arrays.hashCode((int[]) value) : ((value instanceof float[]) ? Arrays.hashCode((float[]) value) : ((value instanceof long[]) ? Arrays.hashCode((long[]) value) : ((value instanceof double[]) ? Arrays.hashCode((double[]) value) : ((value instanceof Object[]) ? Arrays.hashCode((Object[]) value) : value.hashCode())))))))));
						}
						return result;
					}
				case 9:
					{
						((t.h_2) arg).O.a();
						return Boolean.TRUE;
					}
				case 10:
					{
						// Looks for a focus target in the node itself (and its delegates) first,
						// then in its children, and dispatches to the first one found.
						s0.m_2 owner = (t.n_2) arg;
						x0.k_2 traverseFilter = x0.k_2.y;
						s0.m_2 current = owner.e;
						i0.e_2 subtreeStack = null;
						while (true) {
							int result = 0;
							// Once the owner's own chain yields no focus target, current ends up
							// null, and the search moves on to the subtree below the owner.
							if (current == null) {
								if (!owner.e.I) {
									k1.a_2.b("visitChildren called on an unattached node");
								}
								i0.e_2 subtreeStack2 = new i0.e_2(new s0.m_2[16]);
								s0.m_2 start2 = owner.e;
								s0.m_2 child = start2.A;
								if (child == null) {
									n1.l_2.b(subtreeStack2, start2);
								} else {
									subtreeStack2.b(child);
								}
								children: while (true) {
									int size = subtreeStack2.x;
									// The stack is used from its last index, so the node most
									// recently added is examined first; an empty stack ends the
									// search with result 0.
									if (size == 0) {
										break;
									}
									size--;
									s0.m_2 subtreeLeaf = (s0.m_2) subtreeStack2.k(size);
									// When bit 1024 is clear in a node's y, the node itself is not
									// examined; it is handed to n1.l_2.b together with the stack
									// instead.
									if ((subtreeLeaf.y & 1024) == 0) {
										n1.l_2.b(subtreeStack2, subtreeLeaf);
										continue;
									}
									leaves: while (true) {
										if (subtreeLeaf == null) {
											continue children;
										}
										// Along a chain of A links, nodes without bit 1024 in x
										// are passed over, and only the first node that has it is
										// resolved.
										if ((subtreeLeaf.x & 1024) != 0) {
											i0.e_2 delegateStack = null;
											while (subtreeLeaf != null) {
												if (subtreeLeaf instanceof x0.q_2) {
													x0.q_2 target = (x0.q_2) subtreeLeaf;
													// Both dispatch paths use the same argument 7; the
													// result becomes 1 or 0 and ends the search at once.
													if (target.k0().a) {
														result = target.n0(7) ? 1 : 0;
														break leaves;
													}
													result = x0.e_2.i(target, 7, traverseFilter) ? 1 : 0;
													break leaves;
												}
												if ((subtreeLeaf.x & 1024) != 0 && subtreeLeaf instanceof n1.k_2) {
													s0.m_2 delegate = ((n1.k_2) subtreeLeaf).K;
													int count = 0;
													for (; delegate != null; delegate = delegate.A) {
														if ((delegate.x & 1024) != 0) {
															if (++count == 1) {
																subtreeLeaf = delegate;
															} else {
																if (delegateStack == null) {
																	delegateStack = new i0.e_2(new s0.m_2[16]);
																}
																if (subtreeLeaf != null) {
																	delegateStack.b(subtreeLeaf);
																	subtreeLeaf = null;
																}
																delegateStack.b(delegate);
															}
														}
													}
													// A single matching delegate replaces the node
													// directly; with two or more, all of them go onto
													// the stack, and the next node comes from n1.l_2.e.
													if (count == 1) {
														continue;
													}
												}
												subtreeLeaf = n1.l_2.e(delegateStack);
											}
											continue children;
										}
										subtreeLeaf = subtreeLeaf.A;
									}
									// Reached only through break leaves, that is, after a target
									// has been found and dispatched.
									break;
								}
							} else {
								if (!(current instanceof x0.q_2)) {
									if ((current.x & 1024) != 0 && current instanceof n1.k_2) {
										int count = 0;
										for (s0.m_2 delegate = ((n1.k_2) current).K; delegate != null; delegate = delegate.A) {
											if ((delegate.x & 1024) != 0) {
												if (++count == 1) {
													current = delegate;
												} else {
													if (subtreeStack == null) {
														subtreeStack = new i0.e_2(new s0.m_2[16]);
													}
													if (current != null) {
														subtreeStack.b(current);
														current = null;
													}
													subtreeStack.b(delegate);
												}
											}
										}
										if (count == 1) {
											continue;
										}
									}
									current = n1.l_2.e(subtreeStack);
									continue;
								}
								x0.q_2 target = (x0.q_2) current;
								if (target.k0().a) {
									result = target.n0(7) ? 1 : 0;
								} else {
									result = x0.e_2.i(target, 7, traverseFilter) ? 1 : 0;
								}
							}
							// True only when a target was found and its dispatch call returned
							// true.
							return result != 0;
						}
					}
				case 11:
					return hg.g0_2.e((Object[]) arg);
				case 12:
					return ((Iterable) arg).iterator();
				case 13:
					{
						v1.a_2 dispatcher = (v1.a_2) arg;
						// g is cleared before b() runs, and the trace section is ended on both the
						// success path and the failure path, so begin and end calls stay paired.
						dispatcher.g = null;
						Trace.beginSection("OnPositionedDispatch");
						try {
							dispatcher.b();
							Trace.endSection();
							return sf.r_2.a;
						} catch (Throwable th) {
							Trace.endSection();
							throw th;
						}
					}
				case 14:
					{
						File file = (File) ((gh.b_2) arg).a();
						String name = file.getName();
						hg.l_2.e(name, "getName(...)");
						// Accepts only names for which xi.d_2.s0 returns "preferences_pb"; any
						// other name throws an IllegalStateException that names the file.
						if (xi.d_2.s0('.', name, "").equals("preferences_pb")) {
							File absoluteFile = file.getAbsoluteFile();
							hg.l_2.e(absoluteFile, "file.absoluteFile");
							return absoluteFile;
						}
						String message = "File extension for file: " + file + " does not match required extension for Preferences file: " + "preferences_pb";
						throw new IllegalStateException(message.toString());
					}
				case 15:
					{
						vg.i builtins = (vg.i) arg;
						tg.l_2 initializer = builtins.f;
						// The initializer is consumed once: f is nulled after it runs, so a second
						// call reaches the AssertionError.
						if (initializer != null) {
							vg.h_2 settings = (vg.h_2) initializer.a();
							builtins.f = null;
							return settings;
						} else {
							throw new AssertionError("JvmBuiltins instance has not been initialized properly");
						}
					}
				case 16:
					{
						wg.p0_2 holder = (wg.p0_2) arg;
						return (fi.n_2) ((gg.l_2) holder.b).invoke(ni.e_2.a);
					}
				case 17:
					return arg;
				case 18:
					((x0.q_2) arg).k0();
					return sf.r_2.a;
				case 19:
					{
						xg.j source = (xg.j) arg;
						return source.a.i(source.b).p();
					}
				case 20:
					{
						// Copies every non-static property of the options into a fresh instance,
						// adds the excluded annotation names and locks the copy.
						xh.l_2 source = ((xh.h_2) arg).a;
						xh.l_2 copy = new xh.l_2();
						Field[] declaredFields = xh.l_2.class.getDeclaredFields();
						hg.l_2.e(declaredFields, "this::class.java.declaredFields");
						for (Field field : declaredFields) {
							// 8 is the static modifier bit
							if ((field.getModifiers() & 8) == 0) {
								field.setAccessible(true);
								Object value = field.get(source);
								xh.k_2 property;
								// Only fields that hold an xh.k_2 are copied; each one gets a new
								// xh.k_2 carrying the source's value a and bound to the copy,
								// while all other fields keep the copy's constructor defaults.
								if (value instanceof xh.k_2) {
									property = (xh.k_2) value;
								} else {
									property = null;
								}
								if (property != null) {
									String name = field.getName();
									hg.l_2.e(name, "field.name");
									xi.k_2.T(name, "is", false);
									ng.d_2 kotlinClass = hg.c0_2.a.b(xh.l_2.class);
									field.getName();
									String name2 = field.getName();
									hg.l_2.e(name2, "field.name");
									if (name2.length() > 0) {
										char toUpperCase = Character.toUpperCase(name2.charAt(0));
										String rest = name2.substring(1);
										hg.l_2.e(rest, "this as java.lang.String).substring(startIndex)");
										new StringBuilder().append(toUpperCase).append(rest);
									}
									((hg.e_2) kotlinClass).a();
									Object initialValue = property.a;
									field.set(copy, new xh.k_2(initialValue, copy));
								}
							}
						}
						copy.e(tf.f0_2.M(copy.k(), tf.q_2.x0(new vh.c_2[]{tg.n_2.p, tg.n_2.q})));
						// a is set only after the e call, so that call still runs on an unlocked
						// copy.
						copy.a = true;
						return new xh.h_2(copy);
					}
				case 21:
					return (List) ((zg.r0_2) arg).G.getValue();
				default:
					{
						mi.y_2 type = ((mi.u0_2) arg).getType();
						hg.l_2.e(type, "this@createCapturedIfNeeded.type");
						return type;
					}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows a checked exception unchanged, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
