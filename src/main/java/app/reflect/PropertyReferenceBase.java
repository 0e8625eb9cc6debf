/*
 * Property reference built on CallableReferenceBase. Equality uses owner, name, signature and
 * receiver, while hashing uses owner, name and signature. getReflected caches computeReflected's
 * result, and toString relies on it.
 */
package app.reflect;

import extensions.ClassNames;
import reflection.ReflectedCallable;
import reflection.ReflectedProperty;

public abstract class PropertyReferenceBase extends CallableReferenceBase implements ReflectedProperty {
    public final boolean unbound;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PropertyReferenceBase)) {
            // A ReflectedProperty that is not of this base type is compared by asking it whether
            // it equals this reference's reflected form.
            return obj instanceof ReflectedProperty ? obj.equals(getReflected()) : false;
        }
        PropertyReferenceBase propertyReferenceBase = (PropertyReferenceBase) obj;
        return getKotlinOwner().equals(propertyReferenceBase.getKotlinOwner()) && this.name.equals(propertyReferenceBase.name) && this.signature.equals(propertyReferenceBase.signature) && NullChecksKt.areEqual(this.receiver, propertyReferenceBase.receiver);
    }

    public final ReflectedCallable getReflected() {
        ReflectedCallable computed;
        // Both constructors set unbound to false, so for them this early return is skipped and the
        // result is cached after the first call.
        if (this.unbound) {
            return this;
        }
        ReflectedCallable cached = this.reflected;
        if (cached != null) {
            return cached;
        }
        computed = computeReflected();
        this.reflected = computed;
        return computed;
    }

    @Override
    public final int hashCode() {
        // Equal to (owner.hashCode()*31 + name.hashCode())*31 + signature.hashCode(); the receiver
        // is left out, so references differing only by receiver share a hash but stay unequal.
        return this.signature.hashCode() + ((this.name.hashCode() + (getKotlinOwner().hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        ReflectedCallable reflected = getReflected();
        if (reflected != this) {
            return reflected.toString();
        }
        StringBuilder sb = new StringBuilder("property ");
        sb.append(this.name);
        sb.append(" (Kotlin reflection is not available)");
        return sb.toString();
    }

    public PropertyReferenceBase(Object receiver) {
        // Binds the receiver to ClassNames' top-level classSimpleName property, so getKotlinOwner
        // yields a ClassReference.
        super(receiver, ClassNames.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", true);
        this.unbound = false;
    }

    public PropertyReferenceBase() {
        super(CallableReferenceBase.NoReceiver.NO_RECEIVER, null, null, null, false);
        this.unbound = false;
    }
}
