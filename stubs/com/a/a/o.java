// Stand-in for one crash report (com.a.a, not served): the throwable, its severity and the tabs of
// extra data, to which callbacks may add.
package com.a.a;

public class o {
    private final Throwable throwable;
    private final ad severity;
    private final aa metaData;

    o(Throwable throwable, ad severity, aa metaData) {
        this.throwable = throwable;
        this.severity = severity;
        this.metaData = metaData != null ? metaData : new aa();
    }

    public void a(String tab, String key, Object value) {
        metaData.a(tab, key, value);
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public ad getSeverity() {
        return severity;
    }

    public aa getMetaData() {
        return metaData;
    }
}
