/*
 * Serves three unrelated roles, chosen by the constructor, and each constructor stores different
 * kinds of objects in the four Object fields. Built from providers, it acts as a
 * dependency-injection Factory whose get builds a CatalogController. Built with an AdFormat, it
 * implements i, which calls one of three methods on adFactory picked by the format's ordinal. The
 * no-argument form makes three Pools and a 32-slot SolverVariable array that ArrayRow indexes by
 * id. Each method casts the fields to the types stored by its own constructor, so a field holding
 * another type fails the cast.
 */
package solver;

import android.content.Context;

import com.google.android.gms.internal.ads.bf1;
import com.google.android.gms.internal.ads.ck;
import com.google.android.gms.internal.ads.ei0;
import com.google.android.gms.internal.ads.ew;
import com.google.android.gms.internal.ads.hi0;
import com.google.android.gms.internal.ads.mk;
import com.google.android.gms.internal.ads.wm0;
import com.google.android.gms.internal.ads.xm0;

import dagger.internal.Factory;

import javax.inject.Provider;

import catalog.CatalogController;
import catalog.ProductCatalogManager;
import config.SettingsProvider;
import defaults.DefaultConfig;
import defaults.DefaultConfigFactory;
import com.google.android.gms.ads.AdFormat;
import settings.SettingsHolder;
import store.DataStore;
import wrapper.Wrapper;

public final class VariablePool implements Factory, xm0 {
    public final Object contextFactory;
    public final Object adFactory;
    public final Object settingsFactory;
    public Object variables;

    /**
     * settingsFactory must also be a Provider, because get casts it to one.
     */
    public VariablePool(Provider contextFactory, Provider adFactory, SettingsProvider settingsFactory) {
        DefaultConfigFactory factoryConfig = DefaultConfigFactory.Holder.INSTANCE;
        this.contextFactory = contextFactory;
        this.adFactory = adFactory;
        this.settingsFactory = settingsFactory;
        // In this form variables holds the config provider, which get reads back as a Provider.
        this.variables = factoryConfig;
    }

    @Override
    public final Object get() {
        Provider contextFactory = (Provider) this.contextFactory;
        Provider adFactory = (Provider) this.adFactory;
        Provider settingsFactory = (Provider) this.settingsFactory;
        Provider configFactory = (Provider) variables;
        Context context = (Context) contextFactory.get();
        DataStore dataStore = (DataStore) adFactory.get();
        ProductCatalogManager productCatalogManager = (ProductCatalogManager) settingsFactory.get();
        DefaultConfig factoryConfig = (DefaultConfig) configFactory.get();
        return new CatalogController(context, dataStore, productCatalogManager);
    }

    @Override
    public final void i(boolean showFlag, Context context, ei0 callback) throws wm0 {
        boolean shown;
        try {
            // Ordinals 1, 2 and 6 each pick a method on adFactory; any other ordinal counts as not
            // shown.
            switch (((AdFormat) settingsFactory).ordinal()) {
                case 1:
                    shown = ((ew) adFactory).e0(new Wrapper<>(context));
                    break;
                case 2:
                    shown = ((ew) adFactory).a4(new Wrapper<>(context));
                    break;
                case 6:
                    shown = ((ew) adFactory).g3(new Wrapper<>(context));
                    break;
                default:
                    shown = false;
                    break;
            }
        } catch (Throwable e) {
            // A failure from the call is wrapped in wm0, and a false result raises wm0 as well, so
            // callers handle one exception type.
            throw new wm0(e);
        }
        if (!shown) {
            throw new wm0("Adapter failed to show.");
        }
        // The follow-up call runs only when variables holds a non-null object, the flag reads
        // false and contextFactory's Y is 2.
        if ((hi0) variables == null) {
            return;
        }
        ck flag = mk.j1;
        if (!(Boolean) SettingsHolder.instance.flagValues.a(flag) && ((bf1) contextFactory).Y == 2) {
            ((hi0) variables).a();
        }
    }

    public VariablePool() {
        contextFactory = new Pool<>();
        adFactory = new Pool<>();
        settingsFactory = new Pool<>();
        // ArrayRow looks variables up in this array by id.
        variables = new SolverVariable[32];
    }

    public VariablePool(bf1 contextFactory, ew adFactory, AdFormat settingsFactory) {
        variables = null;
        this.contextFactory = contextFactory;
        this.adFactory = adFactory;
        this.settingsFactory = settingsFactory;
    }
}
