/*
 * Holds a Location together with a set of flags, counts, a string and a string list, layered on
 * the lj base. Nested class a is an immutable value object. Its constructor resolves possibly-null
 * boxed inputs through on.a, and its equals and hashCode compare the Location field by field.
 * Nested class b builds ll instances: a(lg.c) lets the superclass build first, then copies values
 * from the wrapped a and from the ab config, and applies the mr startup data last. The ll
 * constructor is private, so instances are filled step by step through setters rather than at
 * construction.
 */
package com.yandex.metrica.impl.ob;

import android.location.Location;

import java.util.List;

public class ll extends lj {
    private boolean a;
    private Location b;
    private boolean c;
    private boolean d;
    private boolean e;
    private int f;
    private int g;
    private boolean h;
    private int i;
    private boolean j;
    /**
     * Package-visible with no setter; b.a(lg.c) assigns it straight from the wrapped value
     * object's string a.
     */
    String k;
    private boolean l;
    private boolean m;
    private boolean n;
    private boolean o;
    private String p;
    private List<String> q;
    /**
     * Also package-visible and written directly by b from its config's C(); J() reads it.
     */
    boolean r;
    private int s;

    /**
     * Private, so within the shown code only nested class b creates instances, through its a()
     * method.
     */
    private ll() {
    }

    public String a() {
        return on.b(this.p, "");
    }

    /**
     * The setters are overloaded by parameter type: a(String) sets p, a(List) sets q, a(boolean)
     * sets l, a(Location) sets b and a(int) sets f. The argument's static type therefore decides
     * which field a call writes.
     */
    void a(String p) {
        this.p = p;
    }

    /**
     * Stores the caller's list reference as given, and b() returns that same reference, so later
     * changes to the list show through it.
     */
    public void a(List<String> q) {
        this.q = q;
    }

    public List<String> b() {
        return this.q;
    }

    public String E() {
        return this.k;
    }

    public boolean F() {
        return this.l;
    }

    public void a(boolean l) {
        this.l = l;
    }

    public boolean G() {
        return this.m;
    }

    public boolean H() {
        return this.n;
    }

    public boolean I() {
        return this.o;
    }

    public void b(boolean m) {
        this.m = m;
    }

    public void c(boolean n) {
        this.n = n;
    }

    public void d(boolean o) {
        this.o = o;
    }

    /**
     * Returns true only if the lj check passes and bv.a returns false for the list from b().
     * Because && short-circuits, bv.a is not called when the base check fails.
     */
    @Override
    public boolean e() {
        return super.e() && !com.yandex.metrica.impl.bv.a(this.b());
    }

    public boolean J() {
        return this.r;
    }

    public boolean K() {
        return this.a;
    }

    /**
     * The setter letters do not match the field letters: e(boolean) writes a, f writes c, g writes
     * d and h writes e. K, M, N and O are the matching getters.
     */
    public void e(boolean a) {
        this.a = a;
    }

    public Location L() {
        return this.b;
    }

    public void a(Location b) {
        this.b = b;
    }

    public boolean M() {
        return this.c;
    }

    public void f(boolean c) {
        this.c = c;
    }

    public boolean N() {
        return this.d;
    }

    public void g(boolean d) {
        this.d = d;
    }

    public boolean O() {
        return this.e;
    }

    public void h(boolean e) {
        this.e = e;
    }

    public int P() {
        return this.f;
    }

    public void a(int f) {
        this.f = f;
    }

    public int Q() {
        return this.g;
    }

    public void b(int g) {
        this.g = g;
    }

    public void i(boolean h) {
        this.h = h;
    }

    public int R() {
        return this.i;
    }

    public void c(int i) {
        this.i = i;
    }

    public int S() {
        return this.s;
    }

    public void d(int s) {
        this.s = s;
    }

    public boolean T() {
        return this.j;
    }

    public void j(boolean j) {
        this.j = j;
    }

    /**
     * Immutable input that b receives inside an lg.c. Its fields are copied into an ll by
     * b.a(lg.c).
     */
    public static final class a extends lg.a {
        public final String a;
        public final boolean f;
        public final Location e;
        public final boolean g;
        public final boolean h;
        public final boolean n;
        public final int i;
        public final int j;
        public final int k;
        public final boolean l;
        public final boolean m;

        /**
         * Any boxed parameter may be null. Each boxed value goes through on.a with the literal
         * written beside it, while the Location l is stored as given.
         */
        public a(
                String url,
                String protocol,
                String customSdkHost,
                String deviceId,
                Boolean cE,
                Location l,
                Boolean gpsE,
                Boolean networkE,
                Boolean passiveE,
                Integer mT,
                Integer mDist,
                Integer mA,
                Boolean fU,
                Boolean aB) {
            super(url, protocol, customSdkHost);
            this.a = deviceId;
            this.f = on.a(cE, true);
            this.e = l;
            this.g = on.a(gpsE, false);
            this.h = on.a(networkE, false);
            this.n = on.a(passiveE, false);
            // Math.max keeps i at no less than 10 whatever on.a returns, so 5 becomes 10 and 30
            // stays 30.
            this.i = Math.max(10, on.a(mT, 10));
            this.j = on.a(mDist, 7);
            this.k = on.a(mA, 90);
            this.l = on.a(fU, false);
            this.m = on.a(aB, true);
        }

        /**
         * Compares the superclass part first, then the nine primitive fields, then the string a,
         * and the Location e last. The same Location object, or two nulls, counts as equal, but a
         * single null does not.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o == null || this.getClass() != o.getClass()) {
                return false;
            } else if (!super.equals(o)) {
                return false;
            } else {
                ll.a p = (ll.a)o;
                if (this.f != p.f) {
                    return false;
                } else if (this.g != p.g) {
                    return false;
                } else if (this.h != p.h) {
                    return false;
                } else if (this.i != p.i) {
                    return false;
                } else if (this.j != p.j) {
                    return false;
                } else if (this.k != p.k) {
                    return false;
                } else if (this.l != p.l) {
                    return false;
                } else if (this.m != p.m) {
                    return false;
                } else if (this.n != p.n) {
                    return false;
                } else if (this.a != null?!this.a.equals(p.a):p.a != null) {
                    return false;
                } else if (this.e == p.e) {
                    return true;
                } else if (this.e != null && p.e != null) {
                    // Location has no value equality of its own, so its fields are compared one by one
                    if (this.e.getTime() != p.e.getTime()) {
                        return false;
                    } else if (com.yandex.metrica.impl.bv.a(17) && this.e.getElapsedRealtimeNanos() != p.e.getElapsedRealtimeNanos()) {
                        return false;
                    } else if (Double.compare(p.e.getLatitude(), this.e.getLatitude()) != 0) {
                        return false;
                    } else if (Double.compare(p.e.getLongitude(), this.e.getLongitude()) != 0) {
                        return false;
                    } else if (Double.compare(p.e.getAltitude(), this.e.getAltitude()) != 0) {
                        return false;
                    } else if (Float.compare(p.e.getSpeed(), this.e.getSpeed()) != 0) {
                        return false;
                    } else if (Float.compare(p.e.getBearing(), this.e.getBearing()) != 0) {
                        return false;
                    } else if (Float.compare(p.e.getAccuracy(), this.e.getAccuracy()) != 0) {
                        return false;
                    } else if (com.yandex.metrica.impl.bv.a(26) && Float.compare(p.e.getVerticalAccuracyMeters(), this.e.getVerticalAccuracyMeters()) != 0) {
                        return false;
                    } else if (com.yandex.metrica.impl.bv.a(26) && Float.compare(p.e.getSpeedAccuracyMetersPerSecond(), this.e.getSpeedAccuracyMetersPerSecond()) != 0) {
                        return false;
                    } else if (com.yandex.metrica.impl.bv.a(26) && Float.compare(p.e.getBearingAccuracyDegrees(), this.e.getBearingAccuracyDegrees()) != 0) {
                        return false;
                    } else if (this.e.getProvider() != null?!this.e.getProvider().equals(p.e.getProvider()):p.e.getProvider() != null) {
                        return false;
                    } else if (this.e.getExtras() != null) {
                        return this.e.getExtras().equals(p.e.getExtras());
                    } else {
                        return p.e.getExtras() == null;
                    }
                } else {
                    return false;
                }
            }
        }

        /**
         * Folds the fields by multiplying by 31 in a fixed order: superclass hash, string a,
         * Location part, then the primitives, with booleans adding 1 or 0. A field added to equals
         * needs a matching line here so that equal objects keep equal hashes.
         */
        @Override
        public int hashCode() {
            int script = super.hashCode() * 31;
            script = (script + (this.a != null?this.a.hashCode():0)) * 31;
            int locationHash = 0;
            if (this.e != null) {
                // the location part is hashed on its own and then added to the running hash
                locationHash = (this.e.getProvider() != null?this.e.getProvider().hashCode():0) * 31
                        + (int)(this.e.getTime() ^ this.e.getTime() >>> 32);
                // Uses the same bv.a(17) and bv.a(26) guards as equals, so a Location field is
                // hashed exactly when it is compared.
                if (com.yandex.metrica.impl.bv.a(17)) {
                    locationHash = 31 * locationHash + (int)(this.e.getElapsedRealtimeNanos() ^ this.e.getElapsedRealtimeNanos() >>> 32);
                }

                // Each long, whether the time or a double's bits, is folded to an int by XORing
                // its high and low halves. For example, 0x100000002 gives (int)(0x100000002 ^ 0x1)
                // = 3. The variable latitude is reused for the longitude and altitude bits.
                long latitude = Double.doubleToLongBits(this.e.getLatitude());
                locationHash = 31 * locationHash + (int)(latitude ^ latitude >>> 32);
                latitude = Double.doubleToLongBits(this.e.getLongitude());
                locationHash = 31 * locationHash + (int)(latitude ^ latitude >>> 32);
                latitude = Double.doubleToLongBits(this.e.getAltitude());
                locationHash = 31 * locationHash + (int)(latitude ^ latitude >>> 32);
                // A float that is != 0.0F adds its bit pattern, and any other adds 0, so 0.0 and
                // -0.0 hash alike.
                locationHash = 31 * locationHash + (this.e.getSpeed() != 0.0F?Float.floatToIntBits(this.e.getSpeed()):0);
                locationHash = 31 * locationHash + (this.e.getBearing() != 0.0F?Float.floatToIntBits(this.e.getBearing()):0);
                locationHash = 31 * locationHash + (this.e.getAccuracy() != 0.0F?Float.floatToIntBits(this.e.getAccuracy()):0);
                if (com.yandex.metrica.impl.bv.a(26)) {
                    locationHash = 31 * locationHash + (this.e.getVerticalAccuracyMeters() != 0.0F?Float.floatToIntBits(this.e.getVerticalAccuracyMeters()):0);
                    locationHash = 31 * locationHash + (this.e.getSpeedAccuracyMetersPerSecond() != 0.0F?Float.floatToIntBits(this.e.getSpeedAccuracyMetersPerSecond()):0);
                    locationHash = 31 * locationHash + (this.e.getBearingAccuracyDegrees() != 0.0F?Float.floatToIntBits(this.e.getBearingAccuracyDegrees()):0);
                }

                locationHash = 31 * locationHash;
                locationHash += this.e.getExtras() != null?this.e.getExtras().hashCode():0;
            }

            script += locationHash;
            script = 31 * script + (this.f?1:0);
            script = 31 * script + (this.g?1:0);
            script = 31 * script + (this.h?1:0);
            script = 31 * script + this.i;
            script = 31 * script + this.j;
            script = 31 * script + this.k;
            script = 31 * script + (this.l?1:0);
            script = 31 * script + (this.m?1:0);
            script = 31 * script + (this.n?1:0);
            return script;
        }
    }

    /**
     * Builds ll instances from an ab config. The b(lg.c), c(lg.c) and a(Object) overrides all lead
     * to the typed a(lg.c), so each of those paths fills the same fields.
     */
    public static class b extends lj.a {
        private final ab c;

        public b(ab appConfig) {
            // appConfig is dereferenced here, so a null argument throws NullPointerException
            // before any field is set.
            super(appConfig.c(), appConfig.b().b());
            this.c = appConfig;
        }

        protected ll a() {
            return new ll();
        }

        @Override
        protected lg b() {
            return this.a();
        }

        @Override
        public lj b(lg.c s) {
            return this.a(s);
        }

        @Override
        public lg c(lg.c s) {
            return this.a(s);
        }

        /**
         * The cast is unchecked at this point, so an argument that is not an lg.c throws
         * ClassCastException.
         */
        @Override
        public lg a(Object s) {
            return this.a((lg.c)s);
        }

        /**
         * Config values and the fields of wrapper.b are copied first. The startup data in
         * wrapper.a is applied last through a(ll, mr), so it overrides any earlier value written
         * through the same setter.
         */
        public ll a(lg.c<ll.a> wrapper) {
            ll locationParams = (ll)super.b(wrapper);
            locationParams.k = wrapper.b.a;
            locationParams.r = this.c.C();
            locationParams.d(this.c.r());
            // Field mapping from the value object: f goes to ll's a (read by K), e to the
            // Location, g to c, h to d, n to e, m to j, and l through i(boolean) into h.
            locationParams.e(wrapper.b.f);
            locationParams.a(wrapper.b.e);
            locationParams.f(wrapper.b.g);
            locationParams.g(wrapper.b.h);
            // The ints i, j and k of the value object land in ll's fields f, i and g, through
            // a(int), c(int) and b(int) in that order.
            locationParams.a(wrapper.b.i);
            locationParams.c(wrapper.b.j);
            locationParams.b(wrapper.b.k);
            locationParams.i(wrapper.b.l);
            locationParams.h(wrapper.b.n);
            locationParams.j(wrapper.b.m);
            this.a(locationParams, wrapper.a);
            return locationParams;
        }

        /**
         * Runs b, then c, then the final a(startupData.m) call. Later setters win, so reordering
         * these calls changes which value remains when two of them reach the same field.
         */
        void a(ll locationParams, mr startupData) {
            this.b(locationParams, startupData);
            this.c(locationParams, startupData);
            locationParams.a(startupData.m);
        }

        void b(ll locationParams, mr startupData) {
            locationParams.a(startupData.e);
        }

        /**
         * Copies four values from startupData.o. Because a, b, c and d are overloaded, the
         * declared types of those fields decide which ll fields are overwritten.
         */
        void c(ll locationParams, mr startupData) {
            locationParams.a(startupData.o.a_2);
            locationParams.b(startupData.o.b);
            locationParams.c(startupData.o.c);
            locationParams.d(startupData.o.d);
        }
    }
}
