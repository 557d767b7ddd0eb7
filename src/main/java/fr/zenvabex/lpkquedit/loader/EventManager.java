/*
 * Dispatches events by reflection to receivers registered in order. On each call it scans every
 * receiver's public methods, inherited ones included, and invokes those marked EventSubscriber
 * that take one parameter whose type is exactly the event's runtime class. A handler declared for
 * a superclass of the event is not called. getMethods gives no fixed order, so the order among
 * handlers in one receiver is unspecified.
 */
package fr.zenvabex.lpkquedit.loader;

import fr.zenvabex.lpkquedit.loader.events.LpkEvent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class EventManager
{
	private static ArrayList<Object> eventReceivers=new ArrayList<>();
	public static void callEvent(LpkEvent event)
	{
		for(Object eventReceiver : eventReceivers)
			parseEventInClass(eventReceiver,event);
	}
	public static void registerEventReceiverClass(Object receiver)
	{
		// Uses equals, so registering the same object again only prints a notice.
		if(eventReceivers.contains(receiver))
		{
			System.out.print("the handler "+receiver.getClass().getName()+" was already register");
			return;
		}
		eventReceivers.add(receiver);
	}
	private static void parseEventInClass(Object receiver,LpkEvent event)
	{
		for(Method method : receiver.getClass().getMethods())
		{
			if(method.isAnnotationPresent(EventSubscriber.class))
			{
				if(method.getGenericParameterTypes().length==1)
				{
					if(method.getParameterTypes()[0]==event.getClass())
					{
						try
						{
							// Static handlers are invoked without an instance.
							if(Modifier.isStatic(method.getModifiers()))
								method.invoke(null,event);
							else
								method.invoke(receiver,event);
						}
						catch(Exception e)
						{
							// A failing handler is printed, and the remaining handlers and
							// receivers still run.
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
