/*
 * A two-pane container screen for copying part of one map canvas onto another: the left pane shows
 * the source slot's map and the right pane shows the target's. A left-drag on the source builds a
 * rectangle, ellipse or lasso selection in source map pixels. The target pane then shows a preview
 * that can be dragged and scaled, and Apply pastes it. Each tick, the menu's current data objects
 * are compared by reference with stored snapshots, and a change refits that pane's view. Screen
 * and map coordinates are converted through each pane's centre and zoom, so selection, paste
 * position and drawing all share one mapping.
 */
package com.lanvivex.client.screen;

import com.mojang.math.Axis;
import com.lanvivex.map.MapCanvasData;
import com.lanvivex.map.MapMarker;
import com.lanvivex.menu.MapTransferMenu;
import com.lanvivex.network.MapTransferPayload;
import com.lanvivex.registry.ModDataComponents;
import com.lanvivex.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public final class MapTransferScreen extends AbstractContainerScreen<MapTransferMenu> {
    /**
     * Positions are relative to leftPos/topPos; each canvas is 164x126 screen pixels, and the
     * button rectangles below must match the hit rectangles in mouseClicked.
     */
    private static final int LEFT_X = 14, RIGHT_X = 194, CANVAS_Y = 48, CANVAS_W = 164, CANVAS_H = 126;
    /**
     * Zoom is screen pixels per map pixel, so 0.10 shows ten map pixels per screen pixel.
     */
    private static final double MIN_ZOOM = 0.10D, MAX_ZOOM = 12.0D;
    private static final int COMPASS_R = 14;

    private enum Shape { RECTANGLE, CIRCLE, LASSO }
    private Shape shape = Shape.RECTANGLE;
    /**
     * The selection corners and lasso points are in source map pixel coordinates, not screen
     * coordinates.
     */
    private int startX, startY, endX, endY; private final List<Point> lasso = new ArrayList<>();
    /**
     * Only mouseClicked sets these drag modes, one per click, and mouseReleased clears the panning
     * and moving flags together.
     */
    private boolean selecting, moving, panningLeft, panningRight;

    /**
     * transferScale multiplies the selection's size when it is pasted; 1.0 copies pixel for pixel.
     */
    private double sourceCenterX, sourceCenterY, targetCenterX, targetCenterY, sourceZoom = 2.0D, targetZoom = 2.0D, transferScale = 1.0D;
    /**
     * Top-left corner of the pasted area, in target map pixel coordinates.
     */
    private int pasteX, pasteY;
    /**
     * Compared by identity in refreshAndFit to detect that the menu now holds different map data.
     */
    private MapCanvasData sourceSnapshot, targetSnapshot;
    private boolean hasCompass;

    private static final int PARCHMENT=0xFFE8D9B0, INK=0xFF24170F, SHADOW=0xFF100B08, WOOD=0xFF2A1A10, WALNUT=0xFF4A3020, WALNUT_HOVER=0xFF5B3A25;
    private static final int BRASS=0xFF9A7134, BRASS_LIGHT=0xFFD0A85C, IVORY=0xFFF0E5C7, RED=0xFFB13A2E, SELECT=0xFFE9C76B;

    public MapTransferScreen(MapTransferMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title); imageWidth=372; imageHeight=274; titleLabelX=46; titleLabelY=11; inventoryLabelX=105; inventoryLabelY=183;
    }
    @Override protected void init() {
        // Forces both panes to fit their content when the screen opens or is resized.
        super.init(); updateCompass(); refreshAndFit(true);
    }
    @Override public void containerTick() {
        // Runs every tick, but refitting happens only when a data reference has changed, so the
        // user's own pan and zoom survive between ticks.
        super.containerTick(); updateCompass(); refreshAndFit(false);
    }
    /**
     * Drives only the compass pocket drawing; the flag is true when any stack in the player's
     * inventory is the mariner's compass item.
     */
    private void updateCompass() { hasCompass = minecraft != null && minecraft.player != null && minecraft.player.getInventory().hasAnyMatching(s -> s.is(ModItems.MARINERS_COMPASS.get())); }
    private void refreshAndFit(boolean force) {
        MapCanvasData source = menu.sourceData(), target = menu.targetData();
        // A new source clears the selection because its coordinates belonged to the old map; a new
        // target keeps the selection and only refits the view.
        if (force || sourceSnapshot != source) { sourceSnapshot = source; fitMap(source, true); clearSelection(); }
        if (force || targetSnapshot != target) { targetSnapshot = target; fitMap(target, false); }
    }
    private void fitMap(MapCanvasData data, boolean source) {
        // With no tiles and no markers there is nothing to frame, so the view falls back to the
        // origin at zoom 2.
        ContentBounds b = contentBounds(data); if (b == null) { if (source) { sourceCenterX=0; sourceCenterY=0; sourceZoom=2; } else { targetCenterX=0; targetCenterY=0; targetZoom=2; } return; }
        // The centre uses the inclusive bounds plus one, and zoom fits the content into 148x110,
        // inside the 164x126 canvas. For content 256 wide and 128 tall, z = min(148/256, 110/128)
        // ≈ 0.578.
        double cx=(b.minX+b.maxX+1)/2.0, cy=(b.minY+b.maxY+1)/2.0, z=Math.min(148.0/Math.max(1,b.maxX-b.minX+1), 110.0/Math.max(1,b.maxY-b.minY+1));
        // Fitting is capped at 5 even though manual zoom can reach MAX_ZOOM.
        z=Mth.clamp(z,MIN_ZOOM,5.0D); if (source){sourceCenterX=cx;sourceCenterY=cy;sourceZoom=z;}else{targetCenterX=cx;targetCenterY=cy;targetZoom=z;}
    }
    /**
     * Returns null when the map has neither tiles nor markers. Tiles count with their full
     * TILE-sized square, while markers count as single points.
     */
    private static ContentBounds contentBounds(MapCanvasData data) {
        int minX=Integer.MAX_VALUE,minY=Integer.MAX_VALUE,maxX=Integer.MIN_VALUE,maxY=Integer.MIN_VALUE;
        for (long k:data.copyTiles().keySet()){int x=MapCanvasData.unpackX(k)*MapCanvasData.TILE, y=MapCanvasData.unpackY(k)*MapCanvasData.TILE;minX=Math.min(minX,x);minY=Math.min(minY,y);maxX=Math.max(maxX,x+MapCanvasData.TILE-1);maxY=Math.max(maxY,y+MapCanvasData.TILE-1);}
        for (MapMarker m:data.copyMarkers()){minX=Math.min(minX,m.x());minY=Math.min(minY,m.y());maxX=Math.max(maxX,m.x());maxY=Math.max(maxY,m.y());}
        return minX==Integer.MAX_VALUE?null:new ContentBounds(minX,minY,maxX,maxY);
    }
    /**
     * The controls are drawn after super.render so they sit above the slots, and the tooltip comes
     * last so it stays on top.
     */
    @Override public void render(GuiGraphics g,int mx,int my,float pt){renderBackground(g,mx,my,pt);super.render(g,mx,my,pt);drawControls(g,mx,my);renderTooltip(g,mx,my);}
    @Override protected void renderLabels(GuiGraphics g,int mx,int my){g.drawString(font,title,titleLabelX,titleLabelY,IVORY,false);g.drawString(font,playerInventoryTitle,inventoryLabelX,inventoryLabelY,0xFFC7B796,false);}
    @Override protected void renderBg(GuiGraphics g,float pt,int mx,int my){
        g.fill(leftPos,topPos,leftPos+imageWidth,topPos+imageHeight,WOOD);g.renderOutline(leftPos,topPos,imageWidth,imageHeight,BRASS);
        g.fill(leftPos+4,topPos+4,leftPos+imageWidth-4,topPos+34,WALNUT);g.fill(leftPos+7,topPos+36,leftPos+imageWidth-7,topPos+38,SHADOW);
        drawCanvasFrame(g,LEFT_X,Component.translatable("lanvivex.map_transfer.source"));drawCanvasFrame(g,RIGHT_X,Component.translatable("lanvivex.map_transfer.target"));
        drawMap(g,menu.sourceData(),LEFT_X,sourceCenterX,sourceCenterY,sourceZoom);drawMap(g,menu.targetData(),RIGHT_X,targetCenterX,targetCenterY,targetZoom);
        // This order layers the selection outline over the source map and the paste preview over
        // the target map.
        drawSelection(g);drawTransferPreview(g);drawSlotFrame(g,LEFT_X,18);drawSlotFrame(g,342,18);drawCompassPocket(g);
    }
    private void drawControls(GuiGraphics g,int mx,int my){
        button(g,mx,my,14,178,26,18,"□",shape==Shape.RECTANGLE,true); button(g,mx,my,43,178,26,18,"○",shape==Shape.CIRCLE,true); button(g,mx,my,72,178,26,18,"⌁",shape==Shape.LASSO,true);
        button(g,mx,my,102,178,22,18,"-",false,true); button(g,mx,my,127,178,34,18,"FIT",false,true); button(g,mx,my,164,178,22,18,"+",false,true);
        button(g,mx,my,194,178,22,18,"-",false,true); button(g,mx,my,219,178,34,18,"FIT",false,true); button(g,mx,my,256,178,22,18,"+",false,true);
        // Apply is shown disabled unless the menu allows applying and a selection exists, the same
        // condition mouseClicked checks.
        boolean canApply=menu.canApply()&&hasSelection();
        button(g,mx,my,282,178,76,18,Component.translatable("lanvivex.map_transfer.apply").getString(),false,canApply);
        button(g,mx,my,174,96,24,26,"⇄",false,true);
        // Shows the paste scale as a rounded percentage, e.g. transferScale 1.3 gives "130%".
        if(hasSelection()) g.drawCenteredString(font,(Math.round(transferScale*100)) + "%",leftPos+186,topPos+165,BRASS_LIGHT);
    }
    private void button(GuiGraphics g,int mx,int my,int rx,int ry,int w,int h,String text,boolean active,boolean enabled){
        // Hover highlighting is suppressed for disabled buttons.
        int x=leftPos+rx,y=topPos+ry; boolean hover=enabled&&mx>=x&&mx<x+w&&my>=y&&my<y+h;
        g.fill(x,y,x+w,y+h,SHADOW);g.fill(x+1,y+1,x+w-1,y+h-1,active?BRASS_LIGHT:BRASS);g.fill(x+3,y+3,x+w-3,y+h-3,!enabled?0xFF31261F:hover?WALNUT_HOVER:WALNUT);
        g.fill(x+4,y+4,x+w-4,y+5,active||hover?BRASS_LIGHT:BRASS);g.drawCenteredString(font,text,x+w/2,y+(h-8)/2,enabled?IVORY:0xFF766A5B);
    }
    private void drawCanvasFrame(GuiGraphics g,int rx,Component label){
        int x=leftPos+rx,y=topPos+CANVAS_Y; g.fill(x-3,y-3,x+CANVAS_W+3,y+CANVAS_H+3,SHADOW);g.fill(x-1,y-1,x+CANVAS_W+1,y+CANVAS_H+1,BRASS);g.fill(x,y,x+CANVAS_W,y+CANVAS_H,PARCHMENT);
        // Faint stripes every 14 pixels alternate colour by the parity of yy/14, which is computed
        // from the absolute screen row.
        for(int yy=y;yy<y+CANVAS_H;yy+=14)g.fill(x,yy,x+CANVAS_W,yy+1,((yy/14)&1)==0?0x0A6B4A2B:0x065B4630);
        g.drawString(font,label,x,y-13,IVORY,false);
    }
    private void drawSlotFrame(GuiGraphics g,int rx,int ry){int x=leftPos+rx,y=topPos+ry;g.fill(x-2,y-2,x+18,y+18,SHADOW);g.renderOutline(x-3,y-3,22,22,BRASS);}
    private void drawCompassPocket(GuiGraphics g){
        // The pocket is centred horizontally at the top of the panel, between the two slot frames.
        int cx=leftPos+imageWidth/2,cy=topPos+18;
        fillCircle(g,cx,cy,COMPASS_R+3,SHADOW);fillCircle(g,cx,cy,COMPASS_R+1,BRASS);fillCircle(g,cx,cy,COMPASS_R-1,hasCompass?IVORY:0xFF160E09);
        if(hasCompass)drawCompass(g,cx,cy);else g.drawCenteredString(font,"+",cx,cy-4,BRASS_LIGHT);
    }
    private void drawCompass(GuiGraphics g,int cx,int cy){
        // Eight tick dots at 45-degree steps on radius COMPASS_R-4; y is negated so that angle 0
        // points up toward the "N".
        g.pose().pushPose();g.pose().translate(cx,cy,0);for(int a=0;a<360;a+=45){float r=(float)Math.toRadians(a);int length=COMPASS_R-4;int x=Math.round(Mth.sin(r)*length),y=-Math.round(Mth.cos(r)*length);g.fill(x,y,x+1,y+1,0xFF5A4632);}
        // the needle turns with the player's facing
        g.drawCenteredString(font,"N",0,-13,RED);float yaw=Minecraft.getInstance().player==null?0:Minecraft.getInstance().player.getYRot();g.pose().pushPose();g.pose().mulPose(Axis.ZP.rotationDegrees(yaw+180F));g.fill(-1,-COMPASS_R+6,2,0,0xFFD9362A);g.fill(-1,0,2,COMPASS_R-6,0xFF263E4B);g.fill(-2,-2,3,3,BRASS);g.pose().popPose();g.pose().popPose();
    }
    /**
     * Each row y is filled with half-width floor(sqrt(r²−y²)); for r=3, rows ±2 get half-width 2
     * and row 0 gets half-width 3.
     */
    private static void fillCircle(GuiGraphics g,int cx,int cy,int r,int color){for(int y=-r;y<=r;y++){int dx=(int)Math.sqrt(r*r-y*y);g.fill(cx-dx,cy+y,cx+dx+1,cy+y+1,color);}}

    // each screen row is filled in runs of equal colour; the sentinel at the right edge flushes the last run
    private void drawMap(GuiGraphics g,MapCanvasData data,int rx,double centerX,double centerY,double zoom){
        // centreScreen is the canvas midpoint, which maps to (centerX, centerY) in map
        // coordinates.
        int left=leftPos+rx,top=topPos+CANVAS_Y,right=left+CANVAS_W,bottom=top+CANVAS_H;double centreScreenX=left+CANVAS_W/2.0D,centreScreenY=top+CANVAS_H/2.0D;
        // Each screen pixel samples the map at its own centre (x+0.5), and colour 0 is treated as
        // transparent, so runs of 0 are never filled and the parchment shows through.
        g.enableScissor(left,top,right,bottom);for(int y=top;y<bottom;y++){int wy=Mth.floor(centerY+((y+0.5D-centreScreenY)/zoom));int runStart=left;int first=Mth.floor(centerX+((left+0.5D-centreScreenX)/zoom));int runColor=data.getPixel(first,wy);for(int x=left+1;x<=right;x++){int sample=x==right?Integer.MIN_VALUE:data.getPixel(Mth.floor(centerX+((x+0.5D-centreScreenX)/zoom)),wy);if(sample!=runColor){if(runColor!=0)g.fill(runStart,y,x,y+1,runColor);runStart=x;runColor=sample;}}}
        // Markers up to 5 pixels outside the canvas are still drawn so edge markers appear partly
        // clipped by the scissor. Below zoom 0.7 a marker is a 3x3 square with no outline;
        // otherwise it is 7x7 with a 9x9 outline.
        for(MapMarker marker:data.copyMarkers()){int sx=mapX(rx,marker.x(),centerX,zoom),sy=mapY(marker.y(),centerY,zoom);if(sx>=left-5&&sx<=right+5&&sy>=top-5&&sy<=bottom+5){int s=zoom<0.7D?1:3;g.fill(sx-s,sy-s,sx+s+1,sy+s+1,marker.type().swatchColor);if(zoom>=0.7D)g.renderOutline(sx-4,sy-4,9,9,INK);}}
        g.disableScissor();
    }
    /**
     * The lasso is drawn as an open polyline while dragging and is closed back to its first point
     * only after release, once it has more than two points. Rectangle and ellipse use maxX+1 and
     * maxY+1 so the outline encloses the last selected pixel.
     */
    private void drawSelection(GuiGraphics g){if(!hasSelection()&&!selecting)return;int left=leftPos+LEFT_X,top=topPos+CANVAS_Y;g.enableScissor(left,top,left+CANVAS_W,top+CANVAS_H);if(shape==Shape.LASSO){for(int i=1;i<lasso.size();i++){Point a=lasso.get(i-1),b=lasso.get(i);drawLine(g,mapX(LEFT_X,a.x,sourceCenterX,sourceZoom),mapY(a.y,sourceCenterY,sourceZoom),mapX(LEFT_X,b.x,sourceCenterX,sourceZoom),mapY(b.y,sourceCenterY,sourceZoom),SELECT);}if(!selecting&&lasso.size()>2){Point a=lasso.get(lasso.size()-1),b=lasso.get(0);drawLine(g,mapX(LEFT_X,a.x,sourceCenterX,sourceZoom),mapY(a.y,sourceCenterY,sourceZoom),mapX(LEFT_X,b.x,sourceCenterX,sourceZoom),mapY(b.y,sourceCenterY,sourceZoom),SELECT);}}else{Bounds b=bounds();int x1=mapX(LEFT_X,b.minX,sourceCenterX,sourceZoom),y1=mapY(b.minY,sourceCenterY,sourceZoom),x2=mapX(LEFT_X,b.maxX+1,sourceCenterX,sourceZoom),y2=mapY(b.maxY+1,sourceCenterY,sourceZoom);if(shape==Shape.RECTANGLE)g.renderOutline(x1,y1,x2-x1,y2-y1,SELECT);else drawEllipse(g,x1,y1,x2,y2,SELECT);}g.disableScissor();}
    /**
     * Each visible target pixel is mapped to an offset from the paste corner and back to a source
     * pixel by nearest neighbour, clamped to the last selected column and row. For width 10 at
     * scale 1.5, outW is 15 and dx=14 reads source column minX+9. Pixels outside the selection
     * shape or with colour 0 are not drawn, matching what applyTransfer writes.
     */
    private void drawTransferPreview(GuiGraphics g){if(!hasSelection()||!menu.canApply())return;Bounds b=bounds();int outW=Math.max(1,(int)Math.round(b.width()*transferScale)),outH=Math.max(1,(int)Math.round(b.height()*transferScale));int left=leftPos+RIGHT_X,top=topPos+CANVAS_Y,right=left+CANVAS_W,bottom=top+CANVAS_H;MapCanvasData source=menu.sourceData();g.enableScissor(left,top,right,bottom);for(int y=top;y<bottom;y++){int ty=Mth.floor(targetCenterY+((y+0.5D-(top+CANVAS_H/2.0D))/targetZoom)),dy=ty-pasteY;if(dy<0||dy>=outH)continue;int sy=b.minY+Math.min(b.height()-1,(int)Math.floor(dy/transferScale));for(int x=left;x<right;x++){int tx=Mth.floor(targetCenterX+((x+0.5D-(left+CANVAS_W/2.0D))/targetZoom)),dx=tx-pasteX;if(dx<0||dx>=outW)continue;int sx=b.minX+Math.min(b.width()-1,(int)Math.floor(dx/transferScale));if(!contains(sx,sy))continue;int color=source.getPixel(sx,sy);if(color!=0)g.fill(x,y,x+1,y+1,color);}}
    // Outlines the whole paste rectangle, even where the selection shape leaves it empty.
    int x1=mapX(RIGHT_X,pasteX,targetCenterX,targetZoom),y1=mapY(pasteY,targetCenterY,targetZoom),x2=mapX(RIGHT_X,pasteX+outW,targetCenterX,targetZoom),y2=mapY(pasteY+outH,targetCenterY,targetZoom);g.renderOutline(x1,y1,x2-x1,y2-y1,SELECT);g.disableScissor();}

    @Override public boolean mouseClicked(double mx,double my,int button){
        // Button hits are tested in order and the first match consumes the click. The zoom buttons
        // step by a factor of 1.35. The ⇄ button sends inventory button id 0 to the server menu
        // through gameMode and clears the selection.
        if(button==0){if(hit(mx,my,14,178,26,18)){shape=Shape.RECTANGLE;clearSelection();return true;}if(hit(mx,my,43,178,26,18)){shape=Shape.CIRCLE;clearSelection();return true;}if(hit(mx,my,72,178,26,18)){shape=Shape.LASSO;clearSelection();return true;}if(hit(mx,my,102,178,22,18)){sourceZoom=clampZoom(sourceZoom/1.35D);return true;}if(hit(mx,my,127,178,34,18)){fitMap(menu.sourceData(),true);return true;}if(hit(mx,my,164,178,22,18)){sourceZoom=clampZoom(sourceZoom*1.35D);return true;}if(hit(mx,my,194,178,22,18)){targetZoom=clampZoom(targetZoom/1.35D);return true;}if(hit(mx,my,219,178,34,18)){fitMap(menu.targetData(),false);return true;}if(hit(mx,my,256,178,22,18)){targetZoom=clampZoom(targetZoom*1.35D);return true;}if(hit(mx,my,282,178,76,18)&&menu.canApply()&&hasSelection()){applyTransfer();return true;}if(hit(mx,my,174,96,24,26)){if(minecraft!=null&&minecraft.gameMode!=null){minecraft.gameMode.handleInventoryButtonClick(menu.containerId,0);clearSelection();}return true;}}
        // A right or middle click on either canvas starts panning that canvas and cancels any
        // selection or paste move.
        if(insideCanvas(mx,my,LEFT_X)&&(button==1||button==2)){panningLeft=true;selecting=false;moving=false;return true;} if(insideCanvas(mx,my,RIGHT_X)&&(button==1||button==2)){panningRight=true;selecting=false;moving=false;return true;}
        // A selection starts only when the source slot holds an item; start and end begin equal,
        // so hasSelection stays false until the mouse is dragged.
        if(insideCanvas(mx,my,LEFT_X)&&button==0&&menu.getSlot(MapTransferMenu.SOURCE_SLOT).hasItem()){startX=endX=canvasX(mx,LEFT_X,sourceCenterX,sourceZoom);startY=endY=canvasY(my,sourceCenterY,sourceZoom);lasso.clear();if(shape==Shape.LASSO)lasso.add(new Point(startX,startY));selecting=true;return true;}
        // A click on the target centres the scaled paste area on the cursor and starts moving it.
        if(insideCanvas(mx,my,RIGHT_X)&&button==0&&hasSelection()){Bounds b=bounds();int outW=Math.max(1,(int)Math.round(b.width()*transferScale)),outH=Math.max(1,(int)Math.round(b.height()*transferScale));int tx=canvasX(mx,RIGHT_X,targetCenterX,targetZoom),ty=canvasY(my,targetCenterY,targetZoom);pasteX=tx-outW/2;pasteY=ty-outH/2;moving=true;return true;}
        return super.mouseClicked(mx,my,button);
    }
    /**
     * Panning subtracts drag/zoom so the map follows the cursor. A lasso point is added only when
     * it is at least 2 map pixels (Manhattan distance) from the previous one, which limits the
     * point count.
     */
    @Override public boolean mouseDragged(double mx,double my,int button,double dx,double dy){if(panningLeft){sourceCenterX-=dx/sourceZoom;sourceCenterY-=dy/sourceZoom;return true;}if(panningRight){targetCenterX-=dx/targetZoom;targetCenterY-=dy/targetZoom;return true;}if(selecting){endX=canvasX(mx,LEFT_X,sourceCenterX,sourceZoom);endY=canvasY(my,sourceCenterY,sourceZoom);if(shape==Shape.LASSO&&!lasso.isEmpty()){Point last=lasso.get(lasso.size()-1);if(Math.abs(last.x-endX)+Math.abs(last.y-endY)>=2)lasso.add(new Point(endX,endY));}return true;}if(moving){Bounds b=bounds();pasteX=canvasX(mx,RIGHT_X,targetCenterX,targetZoom)-Math.max(1,(int)Math.round(b.width()*transferScale))/2;pasteY=canvasY(my,targetCenterY,targetZoom)-Math.max(1,(int)Math.round(b.height()*transferScale))/2;return true;}return super.mouseDragged(mx,my,button,dx,dy);}
    /**
     * A completed selection resets the paste to the middle of the target view at scale 1; a
     * release with no selection leaves the paste where it was.
     */
    @Override public boolean mouseReleased(double mx,double my,int button){if(selecting){selecting=false;if(hasSelection())initializePaste();}panningLeft=panningRight=moving=false;return super.mouseReleased(mx,my,button);}
    /**
     * Over the target with a selection, scrolling changes transferScale in steps of 0.1, rounded
     * to one decimal so repeated steps do not drift, and clamped to 0.2–5. Otherwise scrolling
     * zooms the pane under the cursor by a factor of 1.2.
     */
    @Override public boolean mouseScrolled(double mx,double my,double sh,double sv){if(insideCanvas(mx,my,RIGHT_X)&&hasSelection()){transferScale=Mth.clamp(Math.round((transferScale+(sv>0?0.10D:-0.10D))*10D)/10D,0.20D,5.0D);return true;}if(insideCanvas(mx,my,LEFT_X)){sourceZoom=clampZoom(sourceZoom*(sv>0?1.2D:1D/1.2D));return true;}if(insideCanvas(mx,my,RIGHT_X)){targetZoom=clampZoom(targetZoom*(sv>0?1.2D:1D/1.2D));return true;}return super.mouseScrolled(mx,my,sh,sv);}
    private static double clampZoom(double z){return Mth.clamp(z,MIN_ZOOM,MAX_ZOOM);}
    private boolean hit(double mx,double my,int rx,int ry,int w,int h){int x=leftPos+rx,y=topPos+ry;return mx>=x&&mx<x+w&&my>=y&&my<y+h;}
    /**
     * Uses the unscaled size because transferScale has just been reset to 1.
     */
    private void initializePaste(){Bounds b=bounds();transferScale=1.0D;pasteX=Mth.floor(targetCenterX-b.width()/2.0D);pasteY=Mth.floor(targetCenterY-b.height()/2.0D);}
    /**
     * Edits copies of the target's tiles and markers, so colour-0 source pixels leave the target's
     * pixels unchanged. Markers inside the selection are moved by their scaled offset and added
     * until MAX_MARKERS is reached. The target's compass fields are kept. The result goes to the
     * server and onto the local target item, and the snapshot is set so that, if menu.targetData()
     * returns this object, the next tick does not refit the view.
     */
    private void applyTransfer(){if(!menu.canApply()||!hasSelection())return;MapCanvasData source=menu.sourceData(),target=menu.targetData();Map<Long,int[]> tiles=target.copyTiles();List<MapMarker> markers=target.copyMarkers();Bounds b=bounds();int outW=Math.max(1,(int)Math.round(b.width()*transferScale)),outH=Math.max(1,(int)Math.round(b.height()*transferScale));for(int dy=0;dy<outH;dy++){int sy=b.minY+Math.min(b.height()-1,(int)Math.floor(dy/transferScale));for(int dx=0;dx<outW;dx++){int sx=b.minX+Math.min(b.width()-1,(int)Math.floor(dx/transferScale));if(!contains(sx,sy))continue;int color=source.getPixel(sx,sy);if(color!=0)putPixel(tiles,pasteX+dx,pasteY+dy,color);}}for(MapMarker marker:source.copyMarkers()){if(!contains(marker.x(),marker.y()))continue;if(markers.size()>=MapCanvasData.MAX_MARKERS)break;int mx=pasteX+(int)Math.round((marker.x()-b.minX)*transferScale),my=pasteY+(int)Math.round((marker.y()-b.minY)*transferScale);markers.add(new MapMarker(mx,my,marker.type()));}MapCanvasData result=MapCanvasData.of(tiles,markers,target.compassX(),target.compassY(),target.compassDocked());PacketDistributor.sendToServer(new MapTransferPayload(menu.containerId,result));menu.getSlot(MapTransferMenu.TARGET_SLOT).getItem().set(ModDataComponents.MAP_CANVAS.get(),result);targetSnapshot=result;clearSelection();}
    /**
     * floorDiv and floorMod keep negative coordinates in the right tile, e.g. x=-1 is tile -1 at
     * column TILE-1. A new tile is created only below MAX_TILES; otherwise the pixel is dropped.
     */
    private static void putPixel(Map<Long,int[]> tiles,int x,int y,int color){long pos=MapCanvasData.pack(Math.floorDiv(x,MapCanvasData.TILE),Math.floorDiv(y,MapCanvasData.TILE));int[] tile=tiles.get(pos);if(tile==null){if(tiles.size()>=MapCanvasData.MAX_TILES)return;tile=new int[MapCanvasData.TILE_PIXELS];tiles.put(pos,tile);}tile[Math.floorMod(y,MapCanvasData.TILE)*MapCanvasData.TILE+Math.floorMod(x,MapCanvasData.TILE)]=color;}
    /**
     * Also resets the paste scale, so each new selection starts at 100%.
     */
    private void clearSelection(){startX=startY=endX=endY=0;lasso.clear();selecting=moving=false;transferScale=1.0D;}
    /**
     * A lasso needs at least three points to enclose an area; a rectangle or ellipse needs nonzero
     * extent on both axes.
     */
    private boolean hasSelection(){return shape==Shape.LASSO?lasso.size()>=3:startX!=endX&&startY!=endY;}
    /**
     * The bounds are inclusive on both ends: start (5,3) to end (2,8) gives minX 2, maxX 5, and
     * width 4.
     */
    private Bounds bounds(){if(shape==Shape.LASSO&&!lasso.isEmpty()){int minX=Integer.MAX_VALUE,minY=Integer.MAX_VALUE,maxX=Integer.MIN_VALUE,maxY=Integer.MIN_VALUE;for(Point p:lasso){minX=Math.min(minX,p.x);minY=Math.min(minY,p.y);maxX=Math.max(maxX,p.x);maxY=Math.max(maxY,p.y);}return new Bounds(minX,minY,maxX,maxY);}return new Bounds(Math.min(startX,endX),Math.min(startY,endY),Math.max(startX,endX),Math.max(startY,endY));}
    // lasso membership uses the even-odd ray crossing test
    private boolean contains(int x,int y){Bounds b=bounds();if(shape==Shape.RECTANGLE)return x>=b.minX&&x<=b.maxX&&y>=b.minY&&y<=b.maxY;if(shape==Shape.CIRCLE){double rx=Math.max(.5,b.width()/2D),ry=Math.max(.5,b.height()/2D),cx=b.minX+rx,cy=b.minY+ry,px=(x+.5-cx)/rx,py=(y+.5-cy)/ry;return px*px+py*py<=1;}boolean in=false;for(int i=0,j=lasso.size()-1;i<lasso.size();j=i++){Point a=lasso.get(i),c=lasso.get(j);if(a.y>y!=c.y>y&&x<(double)(c.x-a.x)*(y-a.y)/(c.y-a.y)+a.x)in=!in;}return in;}
    /**
     * The bounds are half-open, matching the canvas fill area exactly.
     */
    private boolean insideCanvas(double mx,double my,int rx){int x=leftPos+rx,y=topPos+CANVAS_Y;return mx>=x&&mx<x+CANVAS_W&&my>=y&&my<y+CANVAS_H;}
    /**
     * mapX and mapY round map-to-screen positions, while canvasX and canvasY floor screen-to-map
     * positions. At zoom 2 with centerX 10, a point 5 screen pixels right of the canvas centre
     * gives floor(10+2.5) = 12.
     */
    private int mapX(int rx,int worldX,double centerX,double zoom){return leftPos+rx+CANVAS_W/2+(int)Math.round((worldX-centerX)*zoom);} private int mapY(int worldY,double centerY,double zoom){return topPos+CANVAS_Y+CANVAS_H/2+(int)Math.round((worldY-centerY)*zoom);} private int canvasX(double mx,int rx,double centerX,double zoom){return Mth.floor(centerX+((mx-(leftPos+rx+CANVAS_W/2.0D))/zoom));} private int canvasY(double my,double centerY,double zoom){return Mth.floor(centerY+((my-(topPos+CANVAS_Y+CANVAS_H/2.0D))/zoom));}
    /**
     * Integer Bresenham line that plots both endpoints and works in every octant.
     */
    private static void drawLine(GuiGraphics g,int ax,int ay,int bx,int by,int color){int dx=Math.abs(bx-ax),sx=ax<bx?1:-1,dy=-Math.abs(by-ay),sy=ay<by?1:-1,err=dx+dy;while(true){g.fill(ax,ay,ax+1,ay+1,color);if(ax==bx&&ay==by)break;int e2=err*2;if(e2>=dy){err+=dy;ax+=sx;}if(e2<=dx){err+=dx;ay+=sy;}}}
    /**
     * Approximates the ellipse with 96 straight segments, starting from the rightmost point at
     * angle 0.
     */
    private static void drawEllipse(GuiGraphics g,int ax,int ay,int bx,int by,int color){double cx=(ax+bx)/2D,cy=(ay+by)/2D,rx=Math.max(1,Math.abs(bx-ax)/2D),ry=Math.max(1,Math.abs(by-ay)/2D);int px=(int)Math.round(cx+rx),py=(int)Math.round(cy);for(int i=1;i<=96;i++){double a=Math.PI*2*i/96D;int x=(int)Math.round(cx+Math.cos(a)*rx),y=(int)Math.round(cy+Math.sin(a)*ry);drawLine(g,px,py,x,y,color);px=x;py=y;}}

    /**
     * Bounds width and height count both endpoints, so a single-pixel selection has size 1.
     */
    private record Point(int x,int y){} private record Bounds(int minX,int minY,int maxX,int maxY){int width(){return maxX-minX+1;}int height(){return maxY-minY+1;}} private record ContentBounds(int minX,int minY,int maxX,int maxY){}
}
