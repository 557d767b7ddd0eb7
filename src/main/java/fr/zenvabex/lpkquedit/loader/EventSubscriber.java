/*
 * Marks a public method as an event handler. Runtime retention lets EventManager find it by
 * reflection, and the method must take one parameter of the event's exact class.
 */
package fr.zenvabex.lpkquedit.loader;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventSubscriber
{}
