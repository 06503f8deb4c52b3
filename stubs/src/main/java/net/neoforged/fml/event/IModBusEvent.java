// Stand-in for FML's marker of events posted on mod buses.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
