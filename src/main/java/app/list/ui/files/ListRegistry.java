package app.list.ui.files;

import app.list.model.TodoItem;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListRegistry {
   public static List<TodoItem> entries;
   public static boolean changed;
   public static final ListRegistry INSTANCE = new ListRegistry();
   /**
    * LinkedHashSet keeps listeners in insertion order and stores an equal listener only once.
    */
   public static final Set<Function1<List<TodoItem>, Unit>> listeners = new LinkedHashSet<>();
}
