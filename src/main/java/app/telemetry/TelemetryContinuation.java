/*
 * Carries the suspended state of ReportRegistry.getReporters between resumptions: the public
 * fields hold its working values, and label records where it stopped. invokeSuspend stores the
 * resumed result and sets the top bit of label while keeping its lower bits. It then calls
 * getReporters again with this same object.
 */
package app.telemetry;

import java.util.Iterator;
import java.util.Map;

import app.coroutines.Continuation2;
import app.coroutines.internal.ContinuationImpl;
import app.sync.WatermarkAlignment;

public final class TelemetryContinuation extends ContinuationImpl {
   public Map resultMap;
   public Iterator typeIterator;
   public ReportType reportType;
   public WatermarkAlignment alignment;
   public Map pendingMap;
   public Object current;
   public Object result;
   public int label;
   public final ReportRegistry registry;

   public TelemetryContinuation(ReportRegistry registry, Continuation2 completion) {
      super(completion);
      this.registry = registry;
   }

   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      return this.registry.getReporters(this);
   }
}
