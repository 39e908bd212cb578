package app.list.ui.files;

import app.list.model.TodoItem;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import x.m;
import x.r.b.l;

/**
 * Shared static state; listeners keep registration order, and registering the same listener twice
 * has no effect.
 */
public final class ListRegistry {
   public static List<TodoItem> entries;
   public static boolean changed;
   public static final ListRegistry INSTANCE = new ListRegistry();
   public static final Set<l<List<TodoItem>, m>> listeners = new LinkedHashSet<>();
}
