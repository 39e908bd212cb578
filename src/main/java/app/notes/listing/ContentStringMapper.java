/*
 * Turns a list item into its content text; OverviewItemAdapter passes it to joinToString to build
 * each row's header breadcrumb.
 */
package app.notes.listing;

import app.list.model.ListItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContentStringMapper extends Lambda<String> implements Function1<ListItem, String> {
    public static final ContentStringMapper INSTANCE = new ContentStringMapper();

    public ContentStringMapper() {
        super(1);
    }

    @Override
    public final String invoke(ListItem it) {
        return it.content.toString();
    }
}
