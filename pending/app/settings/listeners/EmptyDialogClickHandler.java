package app.settings.listeners;

/**
 * Ignores both arguments, so one shared instance serves every caller.
 */
public final class EmptyDialogClickHandler extends x.r.c.k implements x.r.b.p{
    public static final EmptyDialogClickHandler instance = new EmptyDialogClickHandler();
    public EmptyDialogClickHandler() { super(2); }
    @Override
    public final Object j(Object v, Object wh) { return x.m.a;}
}
